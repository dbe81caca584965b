/*
 * Groups a list of survey answers and a list of RequestLabelAnswers, and either list may be null.
 */
package com.dorralia.library.models

import java.util.ArrayList

data class RequestSurveyResult(val answers: ArrayList<RequestSurveyAnswers>?,
                               val labels: ArrayList<RequestLabelAnswers>?)
