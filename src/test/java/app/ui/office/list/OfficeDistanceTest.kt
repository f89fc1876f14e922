/*
 * Checks office distances in OfficeAdapter and VldOfficesInteractor. The adapter re-sorts its list
 * by great-circle distance each time it gets a location and shows kilometres with one decimal. The
 * interactor fills each office's distance field only after setLocation, and leaves 0.0 before
 * that. Rows are read by binding real view holders and reading their text views.
 */
package app.ui.office.list

import android.widget.FrameLayout
import android.widget.TextView
import app.vld.office.interactor.VldOfficesInteractor
import app.vld.office.repository.VldOfficeRepository
import io.reactivex.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.valledex.lkcomu_vld.R
import ru.valledex.lkkcomu.domain.entity.common.Provider
import ru.valledex.lkkcomu.domain.entity.office.Location
import ru.valledex.lkkcomu.domain.entity.office.Office

/** The offices' distance ordering: kilometres on the sphere, nearest first, and (0, 0) standing for "no location yet". */
@RunWith(RobolectricTestRunner::class)
class OfficeDistanceTest {

    @After
    fun stop() = stopKoin()

    /**
     * Builds an office that differs from the others only by name and coordinates, with every other
     * field empty or zero.
     */
    private fun office(name: String, lat: Double, lon: Double) = Office(name, 0.0, "", "", "", Provider.VLD, Location(lat, lon))

    @Test
    fun listIsReorderedNearestFirstWithEachLocationAndShowsKilometres() {
        val adapter = OfficeAdapter()
        adapter.setOffices(listOf(office("A", 43.0, 131.0), office("B", 44.0, 131.0), office("C", 43.5, 131.0)))
        // From 44.1° north on the same meridian, B is 0.1° away, C is 0.6° and A is 1.1°, so the
        // order is B, C, A.
        adapter.updateDistances(Location(44.1, 131.0))
        assertEquals(listOf("B", "C", "A"), rows(adapter).map { it.first })
        // One degree of latitude on a sphere of 6366 km.
        assertEquals("11.1 км", rows(adapter)[0].second)
        // A location just south of A reverses the order: A is 0.1° away, C 0.6° and B 1.1°.
        adapter.updateDistances(Location(42.9, 131.0))
        assertEquals(listOf("A", "C", "B"), rows(adapter).map { it.first })
    }

    @Test
    fun loadedOfficesGetDistancesOnlyOnceALocationIsKnown() {
        val offices = listOf(office("A", 43.0, 131.0), office("B", 44.0, 131.0))
        val interactor = VldOfficesInteractor(object : VldOfficeRepository {
            override fun getVldOffices() = Single.just(offices)
        })
        // Saving the provider loads the offices, and with no location yet every distance stays
        // 0.0.
        interactor.saveProvider(interactor.provider).blockingAwait()
        assertEquals(listOf(0.0, 0.0), offices.map { it.distraction })
        // Once a location is set, the next load measures from it: A sits at that spot and B is one
        // degree north, about 111.1 km away.
        interactor.setLocation(Location(43.0, 131.0))
        interactor.saveProvider(interactor.provider).blockingAwait()
        assertEquals(0.0, offices[0].distraction, 0.01)
        assertEquals(111.1, offices[1].distraction, 0.1)
        // getOffices emits the same office objects, with their distances filled in.
        assertEquals(offices, interactor.getOffices().blockingFirst())
    }

    /**
     * Creates and binds a holder for every position, then returns each row's title and distance
     * text.
     */
    private fun rows(adapter: OfficeAdapter): List<Pair<String, String>> {
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        return (0 until adapter.itemCount).map { i ->
            val holder = adapter.onCreateViewHolder(parent, 0)
            adapter.onBindViewHolder(holder, i)
            holder.itemView.findViewById<TextView>(R.id.titleTextView).text.toString() to
                holder.itemView.findViewById<TextView>(R.id.distanceTextView).text.toString()
        }
    }
}
