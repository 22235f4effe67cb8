package com.evberio.fitsw.model

/**
 * The answer to a submitted progress entry, handed to IAssessmentView.ValidAssessment_submitt.
 */
class EnterAssessment
