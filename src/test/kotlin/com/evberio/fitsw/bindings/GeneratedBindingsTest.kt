/*
 * Robolectric tests that inflate app layouts through their view-binding and data-binding classes
 * and check what each binding finds. Every test gets its layouts from inflater(), so the layouts
 * see the app theme, and most checks compare views by identity. They cover view lookups, the
 * data-binding mapper's choice of Impl class by root tag and resource folder, its errors on bad
 * roots, the toolbar handling in BaseActivity, and two-way binding with AddClientViewModel. The
 * folder test changes the Robolectric qualifiers, and it builds a new inflater after each change
 * so the new configuration applies.
 */
package com.evberio.fitsw.bindings

import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.evberio.fitsw.R
import com.evberio.fitsw.activity.base.BaseActivity
import com.evberio.fitsw.databinding.*
import com.evberio.fitsw.viewmodel.validations.AddClientViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The checked-in and the added binding classes against the layouts they bind. */
@RunWith(RobolectricTestRunner::class)
class GeneratedBindingsTest {

    /**
     * The application context is wrapped in R.style.AppTheme so that widgets reading theme
     * attributes during inflation resolve them from the app theme, not from the application's
     * default theme.
     */
    private fun inflater() = LayoutInflater.from(
        ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))

    /** Each view binding's bind finds every view it holds in its own layout (else it throws). */
    @Test
    fun viewBindingsBindTheirLayouts() {
        val inflater = inflater()
        val parent = FrameLayout(inflater.context)
        // View binding gives only this two-argument inflate to a layout whose root is a merge tag:
        // its root is the given parent, and the merged views become the parent's children, so
        // topBar must be child 0.
        val toolbar = LayoutBaseToolbarBinding.inflate(inflater, parent)
        assertSame(parent, toolbar.root)
        assertSame(toolbar.topBar, parent.getChildAt(0))

        // The root is the view whose id is conttent, so that id sits on the layout's root view.
        val dashboard = ActivityTrainerDashboardBinding.inflate(inflater)
        assertSame(dashboard.root, dashboard.conttent)
        val footer = ViewholderAddEditFooterBinding.inflate(inflater)
        assertSame(footer.root, footer.completionCard)
        // These inflates assert nothing further: each passes only if bind found every required
        // view, because bind throws on the first one missing.
        ViewholderAddEditWorkoutHeaderBinding.inflate(inflater)
        AdapterClientNoteBinding.inflate(inflater)
        LayoutStepSummaryBinding.inflate(inflater)
        LayoutActivitySummaryBinding.inflate(inflater)
        // the layouts of the messaging and uploads parts
        ActivityNewMessagesBinding.inflate(inflater)
        ItemCustomIncomingTextMessageBinding.inflate(inflater)
        ItemCustomOutcomingTextMessageBinding.inflate(inflater)
        FragmentVideoUploadBinding.inflate(inflater)
        // CardView reads its attributes and default style through the checked-in androidx.cardview.R ids
        val card = FragmentProgramAssignmentsBinding.inflate(inflater).cardDeleteAll
        assertEquals(inflater.context.resources.getDimension(androidx.cardview.R.dimen.cardview_default_radius), card.radius, 0f)

        // a view missing from the layout is named
        val e = assertThrows(NullPointerException::class.java) { LayoutBaseToolbarBinding.bind(FrameLayout(inflater.context)) }
        assertEquals("Missing required view with ID: com.evberio.fitsw:id/guideline", e.message)
    }

    /** activity_update_goal's Impl finds its tagged views, its id'd views and its includes. */
    @Test
    fun updateGoalBindsEveryView() {
        // Null parent with attachToParent false: the binding's root is the layout's own root view.
        val binding = DataBindingUtil.inflate<ActivityUpdateGoalBinding>(inflater(), R.layout.activity_update_goal, null, false)
        assertSame(binding.root, binding.conttent)
        // Only public fields declared on ActivityUpdateGoalBinding itself, not those inherited
        // from ViewDataBinding.
        val fields = ActivityUpdateGoalBinding::class.java.fields.filter { it.declaringClass == ActivityUpdateGoalBinding::class.java }
        // The count ties the test to the layout: adding or removing an id'd view or include
        // changes 100 and fails here first.
        assertEquals(100, fields.size)
        // The field name is the assert message, so a failure names the view the Impl did not find.
        for (f in fields) assertNotNull(f.name, f.get(binding))
        // Each include's binding root must be the first child of the container it sits in.
        assertSame(binding.topClientNote.root, binding.recentNoteCard.getChildAt(0))
        assertSame(binding.stepSummaryLayout.root, binding.stepDataLayout.getChildAt(0))
        // the toolbar of the merge include lands in the root
        assertNotNull(binding.root.findViewById<View>(R.id.toolbar))
    }

    /** BaseActivity finds layout_base_toolbar's views and shows one top-right view at a time. */
    @Test
    fun baseActivityUsesTheIncludedToolbar() {
        // setup() runs the activity through create, start and resume before its content is
        // replaced.
        val activity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        // initToolbar and setTopRight look up the toolbar's views in whatever content is set, here
        // activity_update_goal with its included toolbar.
        activity.setContentView(R.layout.activity_update_goal)
        activity.initToolbar("Goals", null)
        assertEquals("Goals", activity.tvToolBarTitle.text.toString())
        // TICK shows saveTick and hides the image and the text views; TEXT then shows the text and
        // hides the tick.
        activity.setTopRight(BaseActivity.TopRightType.TICK)
        assertEquals(View.VISIBLE, activity.saveTick.visibility)
        assertEquals(View.GONE, activity.ivTopRight.visibility)
        assertEquals(View.GONE, activity.tvTopRightMessage.visibility)
        activity.setTopRight(BaseActivity.TopRightType.TEXT)
        assertEquals(View.GONE, activity.saveTick.visibility)
        assertEquals(View.VISIBLE, activity.tvTopRightMessage.visibility)
    }

    /** DataBindingUtil, through the app's mapper, gives each tagged layout its binding class. */
    @Test
    fun mapperGivesEachLayoutItsBinding() {
        // With the default qualifiers, activity_login is expected to map to its plain Impl; the
        // folder-specific Impls are checked in the next test.
        val expected = mapOf(
            R.layout.activity_login to ActivityLoginBindingImpl::class.java,
            R.layout.activity_update_goal to ActivityUpdateGoalBindingImpl::class.java,
            R.layout.client_view_programs_row to ClientViewProgramsRowBindingImpl::class.java,
            R.layout.create_program_event_dialog_layout to CreateProgramEventDialogLayoutBindingImpl::class.java,
            R.layout.edit_program_event_dialog to EditProgramEventDialogBindingImpl::class.java,
            R.layout.program_detail_fragment to ProgramDetailFragmentBindingImpl::class.java,
            R.layout.program_event_item_layout to ProgramEventItemLayoutBindingImpl::class.java,
            R.layout.program_list_row to ProgramListRowBindingImpl::class.java,
            R.layout.viewholder_active_program_row to ViewholderActiveProgramRowBindingImpl::class.java,
            R.layout.viewholder_program_list_row to ViewholderProgramListRowBindingImpl::class.java)
        val inflater = inflater()
        for ((layout, cls) in expected) {
            // The generic inflate leaves the choice of class to the mapper, which reads the
            // inflated root's tag.
            val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layout, null, false)
            assertEquals(cls, binding.javaClass)
            // getBinding must return this same instance, so the binding is kept on its root view.
            assertSame(binding, DataBindingUtil.getBinding<ViewDataBinding>(binding.root))
        }
    }

    /** activity_login's binding is the one of the folder the configuration inflated. */
    @Test
    fun activityLoginBindingFollowsTheInflatedFolder() {
        // Each qualifier set picks a resource folder; under mdpi, inflation resolves to the
        // default layout and its plain Impl.
        val expected = listOf(
            "mdpi" to ActivityLoginBindingImpl::class.java,
            "hdpi" to ActivityLoginBindingHdpiImpl::class.java,
            "xhdpi" to ActivityLoginBindingXhdpiImpl::class.java,
            "xxhdpi" to ActivityLoginBindingXxhdpiImpl::class.java,
            "xxxhdpi" to ActivityLoginBindingXxxhdpiImpl::class.java,
            "land" to ActivityLoginBindingLandImpl::class.java)
        for ((qualifiers, cls) in expected) {
            // setQualifiers changes the configuration for inflations that follow, so inflater() is
            // called again inside the loop.
            RuntimeEnvironment.setQualifiers(qualifiers)
            assertEquals(qualifiers, cls, ActivityLoginBinding.inflate(inflater()).javaClass)
        }
    }

    /** The mapper refuses a root without a tag, or with a tag of no known folder. */
    @Test
    fun mapperRejectsUntaggedAndUnknownRoots() {
        // A freshly built LinearLayout has no tag, so the mapper has nothing to match.
        val root = LinearLayout(RuntimeEnvironment.getApplication())
        val untagged = assertThrows(RuntimeException::class.java) { ActivityLoginBinding.bind(root) }
        assertEquals("view must have a tag", untagged.message)
        // The tag has the folder/name_index shape, but the mapper knows no sw600dp folder for
        // activity_login, so bind throws a different exception type whose message quotes the tag.
        root.tag = "layout-sw600dp/activity_login_0"
        val unknown = assertThrows(IllegalArgumentException::class.java) { ActivityLoginBinding.bind(root) }
        assertEquals("The tag for activity_login is invalid. Received: layout-sw600dp/activity_login_0", unknown.message)
    }

    /** Text typed into the email and password fields reaches AddClientViewModel, and back. */
    @Test
    fun updateGoalTwoWayBindsEmailAndPassword() {
        // set as an activity's content, as the app does, with the activity as lifecycle owner
        val activity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        // setContentView returns the data binding for the activity's new content, as the app
        // itself does.
        val binding = DataBindingUtil.setContentView<ActivityUpdateGoalBinding>(activity, R.layout.activity_update_goal)
        val model = AddClientViewModel()
        // Without a lifecycle owner the binding does not observe the model's LiveData, so
        // model-to-view updates would never arrive.
        binding.lifecycleOwner = activity
        binding.model = model
        // Runs the initial binding now, which also attaches the listeners that write the fields'
        // text back into the model.
        binding.executePendingBindings()

        // setText fires those listeners at once, so the model holds the typed values with no
        // looper idling.
        binding.etEmailUpdate.setText("cody@fitsw.test")
        binding.etPasswordUpdate.setText("secret-1")
        assertEquals("cody@fitsw.test", model.editTextEmail.value)
        assertEquals("secret-1", model.editTextPassword.value)

        // Changing the LiveData only marks the binding dirty and schedules a rebind, hence the
        // pending check before the views change.
        model.editTextEmail.value = "cleo@fitsw.test"
        model.editTextPassword.value = "secret-2"
        assertTrue(binding.hasPendingBindings())
        // The main looper is paused in Robolectric; advancing its clock runs the scheduled rebind
        // that copies the new values into both fields.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals("cleo@fitsw.test", binding.etEmailUpdate.text.toString())
        assertEquals("secret-2", binding.etPasswordUpdate.text.toString())
    }
}
