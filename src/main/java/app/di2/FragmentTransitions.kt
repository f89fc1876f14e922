package app.di2

import android.view.Gravity
import androidx.fragment.app.Fragment
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionSet

/**
 * Shared transition setup for fragments.
 *
 * Applies a set of enter/exit/return/reenter transitions to a fragment with support for optional element exclusions by view ID.
 */
object FragmentTransitions {

    /**
     * Applies predefined transitions to the [fragment].
     *
     * @param fragment the fragment to which the transitions will be applied
     * @param excludeIds optional view IDs to exclude from transitions
     */
    fun applyTransitions(
        fragment: Fragment,
        vararg excludeIds: Int
    ) {
        // Enter transition
        val enter = TransitionSet().apply {
            // Enter slides in from the end edge over 375 ms while fading in over 300 ms, so the
            // fade finishes first.
            addTransition(
                Slide(Gravity.END).apply {
                    setDuration(375L)
                },
            )
            addTransition(Fade().apply {
                setDuration(300L)
            },
            )
            // Excluded views and their descendants stay put during the enter transition.
            excludeIds.forEach { excludeTarget(it, true) }
        }
        fragment.enterTransition = enter

        // Exit transition
        fragment.exitTransition = Slide(Gravity.START).apply {
            // Exit is the shortest at 195 ms, so the outgoing fragment clears quickly.
            setDuration(195L)
            // Each transition repeats the exclusions, since they are set per transition object.
            excludeIds.forEach { excludeTarget(it, true) }
        }

        // Return transition
        fragment.returnTransition = Slide(Gravity.END).apply {
            // Return mirrors enter in direction, at 225 ms.
            setDuration(225L)
            excludeIds.forEach { excludeTarget(it, true) }
        }

        // Reenter transition
        fragment.reenterTransition = Slide(Gravity.START).apply {
            // Reenter mirrors exit in direction, at 225 ms.
            setDuration(225L)
            excludeIds.forEach { excludeTarget(it, true) }
        }

        // Disabling overlap makes the incoming transition wait for the outgoing one to finish.
        fragment.allowEnterTransitionOverlap = false
        fragment.allowReturnTransitionOverlap = false
    }
}
