/*
 * Four field kinds; the constants are lowercase, so name() yields number, string, date or json.
 */
package com.dorralia.library.models

enum class FieldType {
    number, string, date, json
}
