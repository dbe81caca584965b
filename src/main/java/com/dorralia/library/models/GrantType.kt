/*
 * Three grant kinds; name() returns each lowercase constant exactly as written.
 */
package com.dorralia.library.models

enum class GrantType {
    refresh_token, password, authorization_code
}
