package com.evberio.fitsw.view

import com.evberio.fitsw.model.AssessmentView
import com.evberio.fitsw.model.EnterAssessment

/**
 * What the assessment presenter reports to the screens that add metrics and enter progress.
 */
interface IAssessmentView {
    fun ValidDetails(assessmentView: AssessmentView)
    fun inValidData(message: String)
    fun showProgress()
    fun hideProgress()
    fun onError(error: String)
    fun noInternetConnection(message: String)
    fun ValidAssessment_submitt(assessmentView: EnterAssessment)
}
