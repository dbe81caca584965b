/*
 * Carries an optional sort field and direction, both null by default, and implements Serializable.
 */
package com.dorralia.library.models

import java.io.Serializable

data class SortDocument(var orderBy: OrderBy? = null, var orderDirection: OrderDirection? = null) :
    Serializable
