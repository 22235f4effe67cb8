/*
 * Converts between a count of seconds and "MM:SS" strings, and shows a non-cancelable dialog with
 * minute and second pickers that reports the chosen total in seconds through
 * NewTimeMetric.setTimeSeconds. The string helpers split at the first colon and parse both sides
 * with toInt, so a non-numeric part throws NumberFormatException.
 */
package com.evberio.fitsw.utils

import android.app.Dialog
import android.content.Context
import android.view.Window
import android.widget.Button
import android.widget.NumberPicker
import android.widget.TextView
import com.evberio.fitsw.R

fun setTimeMetric(title: String, pastValue: String?, context: Context, listener: NewTimeMetric) {

    var minutes = 0
    var seconds = 0
    var value = 0

    val mDialog = Dialog(context)
    mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    mDialog.setContentView(R.layout.metric_time_picker_layout)
    mDialog.setCancelable(false)

    val titleTxt = mDialog.findViewById(R.id.title) as TextView
    val okBtn = mDialog.findViewById(R.id.okBtn) as Button
    val minutesValue = mDialog.findViewById(R.id.number_picker_minutes) as NumberPicker
    val secondsValue = mDialog.findViewById(R.id.number_picker_seconds) as NumberPicker

    titleTxt.text = title

    minutesValue.minValue = 0
    minutesValue.maxValue = 99

    minutesValue.setOnValueChangedListener { _, _, newValue ->
        minutes = newValue
    }

    secondsValue.minValue = 0
    secondsValue.maxValue = 59

    secondsValue.setOnValueChangedListener { _, _, newValue ->
        seconds = newValue
    }
    // Setting a picker's value in code does not trigger its change listener, so minutes and
    // seconds are also assigned directly. Without that, pressing OK without moving a picker would
    // report 0. For "03:07", minutes is 3 and seconds is 7.
    if (pastValue != null){
        minutes = pastValue.substringBefore(":").toInt()
        seconds = pastValue.substringAfter(":").toInt()
        minutesValue.value = minutes
        secondsValue.value = seconds
    }

    okBtn.setOnClickListener{
        // For 3 minutes and 7 seconds, this gives 187.
        value = (minutes*60) + seconds
        listener.setTimeSeconds(value)
        mDialog.dismiss()
    }

    mDialog.show()

}

/**
 * 125 gives 2 minutes and 5 seconds, so the result is "02:05". Totals of 6000 seconds or more give
 * three-digit minutes, for example "100:00".
 */
fun metricToTime (metric: Int) : String{

    val minutes = metric/60
    val seconds = metric - (minutes*60)
    return "${if(minutes < 10) {"0"+minutes}else{minutes}}:${if(seconds < 10) {"0"+seconds}else{seconds}}"

}

fun timeToMetric (time: String) : Int{

    return (time.substringBefore(":").toInt()*60)+time.substringAfter(":").toInt()

}

fun timeToSeparateValues(time:String): Pair<Int,Int>{

    return Pair((time.substringBefore(":")).toInt(),(time.substringAfter(":")).toInt())

}

/**
 * "05:30" passes because it has length 5, contains a colon, and is not made only of letters. The
 * check does not require the other characters to be digits.
 */
fun checkIfTime(string:String) : Boolean{

    return (!string.matches(Regex("[a-zA-Z]+")) && string.contains(":") && string.length == 5)

}
