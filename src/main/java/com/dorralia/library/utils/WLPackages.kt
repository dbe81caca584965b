/*
 * Declares compile-time string constants, each a dotted identifier bound to a short upper-case
 * name, holding values only and no behaviour.
 */
package com.dorralia.library.utils

const val IDPO = "idpo.knowledge"
const val GP = "ru.snfpo.sdo"
const val TB = "teach.base"
const val TUI = "com.tui.academy"
const val XEO = "xeo.learning"
const val LF = "lift.future"
const val YP = "yasnoponyatno.online"
const val ZNANIE = "znanie.akademiya"
const val SENEZH = "digital.senezh"
const val PB = "puzzle.brain"
const val ST = "studytrade.net"

const val SKS = "ru.sksbank.academy"

const val PPF = "ppflife.learning"
