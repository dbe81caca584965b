/*
 * Wraps a required, non-null list of RequestPollAnswers in the answers field.
 */
package com.dorralia.library.models

import java.util.ArrayList

data class RequestPollResult(val answers: ArrayList<RequestPollAnswers>)
