/*
 * Holds the view and the context but implements nothing, since the interface asks for nothing.
 */
package com.evberio.fitsw.presenters

import android.content.Context
import com.evberio.fitsw.view.IAssessmentView

class AssessmentListViewPresenter(
    private val view: IAssessmentView,
    private val context: Context?
) : IAssessmentListViewPresenter
