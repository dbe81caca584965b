/*
 * Wraps a single NewTaskAnswer in a field named task_stat.
 */
package com.dorralia.library.models

data class NewTaskAnswerModel(val task_stat: NewTaskAnswer)
