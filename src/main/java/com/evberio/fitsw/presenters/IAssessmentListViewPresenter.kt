package com.evberio.fitsw.presenters

/**
 * The presenter of the progress-entry screen. The screen now works through MetricsListViewModel, so
 * nothing is asked of it.
 */
interface IAssessmentListViewPresenter
