/*
 * Sets up the toolbar with a back button, then fetches the leaderboard for the stored user and the
 * client id from the intent on an io thread and fills a plain list view on the main thread. A
 * failed request or an unsuccessful response shows a snackbar instead of rows. The subscription
 * lives in a CompositeDisposable that is cleared in onDestroy, so a late result is not delivered
 * to a finished screen.
 */
package com.evberio.fitsw.activity.progress

import android.os.Bundle
import android.util.Log
import android.widget.ArrayAdapter
import android.widget.ListView
import com.evberio.fitsw.R
import com.evberio.fitsw.activity.base.BaseActivity
import com.evberio.fitsw.model.LeaderboardData
import com.evberio.fitsw.network.repository.MetricsRepository
import com.evberio.fitsw.utils.PrefManager
import com.evberio.fitsw.utils.Utils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The community's leaderboard of levels (MetricsRepository.getLeaderboard), opened for the client
 * in the extras `clientId` and `clientName`.
 */
class LevelLeaderboardActivity : BaseActivity() {

    private var clientId: String? = null
    private var clientName: String? = null
    private val disposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_level_leaderboard)
        clientId = intent.getStringExtra("clientId")
        clientName = intent.getStringExtra("clientName")
        initToolbar(getString(R.string.community), null)
        initBackButton()
        // With no stored user the screen keeps its toolbar but fetches nothing, so the list stays
        // empty.
        val user = PrefManager.getInstance(this).user ?: return
        val list = findViewById<ListView>(R.id.lvLeaderboard)
        disposable.add(MetricsRepository.getLeaderboard(user, clientId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val rows: List<LeaderboardData>? = response.data
                // A success code other than "1" or a missing list counts as failure; the server's
                // message is shown when it has one, else the generic text.
                if (response.success != "1" || rows == null) {
                    Utils.showSnackbar(this, response.message ?: getString(R.string.something_went_wrong))
                    return@subscribe
                }
                // The rank is the index plus one, so the first row reads as rank 1; a missing
                // name, level or points falls back to empty text or 0. For example, a third row
                // with no points is formatted with rank 3 and 0 points.
                list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, rows.mapIndexed { i, row ->
                    getString(R.string.leaderboard_row, i + 1, row.user_name ?: "", row.level ?: 0, row.points ?: 0)
                })
            }, {
                Log.e(TAG, "getLeaderboard", it)
                Utils.showSnackbar(this, getString(R.string.something_went_wrong))
            }))
    }

    /**
     * Clearing disposes the pending request before the activity is torn down, so its callbacks
     * cannot touch views that are gone.
     */
    override fun onDestroy() {
        disposable.clear()
        super.onDestroy()
    }

    companion object {
        private const val TAG = "LevelLeaderboardActivity"
    }
}
