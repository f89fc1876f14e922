/*
 * Checks the catalog mappers that turn parsed server responses into catalog services, ordered
 * services, CRM 2.0 services and order results. Gson builds the response objects from inline JSON.
 * The tests run under Robolectric, and Koin is stopped after each one. The JSON carries mixed
 * price flags, HTML in descriptions, a server date string, an image-URL pattern and error results,
 * and the assertions pin down how each comes out.
 */
package app.catalog.mapper

import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import ru.valledex.lkkcomu.data.api.model.response.catalog.OrderService20Response
import ru.valledex.lkkcomu.data.api.model.response.catalog.OrderedServiceResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.Service20Response
import ru.valledex.lkkcomu.data.api.model.response.catalog.ServiceResponse
import java.util.Calendar

/**
 * Triple quotes end after four quote characters, so the constant ends in a closing quote and can
 * be spliced into the objects below.
 */
private const val PRICE_LIST = """"nm_price_list_code":"PL-1","dt_price_list":"2026-01-01","nm_price_list":"Прейскурант""""

/** The catalog's mappers from the replacement's JSON to what the catalog and the ordered list show. */
@RunWith(RobolectricTestRunner::class)
class CatalogMappersTest {

    @Test
    fun serviceMapsPriceNegotiableFlagDescriptionAndPaymentTypes() {
        // The description has outer spaces, escaped quotes and a bold tag, and must come out as
        // the bare text "На месте".
        val fixed = service("""{"nm_paid_service":"Поверка","sm_price":900.5,"pr_price":0,"nm_desc":" \"<b>На месте</b>\" ",
            "payment_types":[{"kd_payment_type":1,"nm_payment_type":"Онлайн"}],"kd_paid_service":302,$PRICE_LIST}""").toService()
        // The delta of 0.0 demands an exact value, which 900.5 can be as a double.
        assertEquals(900.5, fixed.price, 0.0)
        assertFalse(fixed.isNegotiablePrice)
        assertEquals("На месте", fixed.description.toString())
        assertEquals(1L, fixed.paymentTypes.single().id)
        assertEquals("Онлайн", fixed.paymentTypes.single().title)
        // There is no image field, so the image must be an empty array, not null.
        assertArrayEquals(ByteArray(0), fixed.image)

        // Only pr_price 1 means a negotiable price; a missing price reads as 0.
        val negotiable = service("""{"nm_paid_service":"Ремонт","pr_price":1,"nm_desc":"","payment_types":[],$PRICE_LIST}""").toService()
        assertTrue(negotiable.isNegotiablePrice)
        assertEquals(0.0, negotiable.price, 0.0)
    }

    @Test
    fun orderedServiceParsesTheServerDateAndEmptiesAMissingPayLink() {
        val ordered = Gson().fromJson("""{"id_task":"7001","nm_services":"Поверка","sm_total":900.0,"nm_status":"Выполнена",
            "nn_account":"250100123456","dt_create":"2026-11-20 10:15:00","pr_pay":true}""", OrderedServiceResponse::class.java)
            .toOrderedService("250100123456")
        // The date is read through Calendar in the default time zone, so the fields match the
        // server's "2026-11-20 10:15:00" as written.
        val date = Calendar.getInstance().apply { time = ordered.date }
        assertEquals(listOf(2026, Calendar.NOVEMBER, 20, 10, 15), listOf(date[Calendar.YEAR], date[Calendar.MONTH],
            date[Calendar.DAY_OF_MONTH], date[Calendar.HOUR_OF_DAY], date[Calendar.MINUTE]))
        // The JSON has no pay-link field, and the mapper must turn that into an empty string.
        assertEquals("", ordered.paymentLink)
        // id_task becomes the bid number unchanged, as a string.
        assertEquals("7001", ordered.bidNumber)
        assertTrue(ordered.prPay)
    }

    @Test
    fun crm20ServiceTakesItsImageFromThePatternAndAnOrderWithoutIdIsNone() {
        val service = Gson().fromJson("""{"nm_abbr":"PL-302","nm_full":"Поверка","vl_price":900.0,"id_img":2,
            "id_price_list_row":"row-302","kd_tp_price_row":1}""", Service20Response::class.java).toService20("http://img/{id_img}.png")
        assertEquals("http://img/2.png", service.imageUrl)
        assertEquals("Поверка", service.title)
        // No payment methods in the JSON means an empty list.
        assertTrue(service.paymentMethodIds.isEmpty())
        // A null pattern gives a null URL rather than a string.
        assertNull(Gson().fromJson("""{"id_price_list_row":"r"}""", Service20Response::class.java).toService20(null).imageUrl)

        // An error result with kd_result 422 and no id_service maps to a null id.
        assertNull(Gson().fromJson("""{"kd_result":422,"nm_result":"Заполните поле"}""", OrderService20Response::class.java)
            .toOrderService20Result().idService)
        // A zero result code with an id gives that id as a Long.
        assertEquals(8002L, Gson().fromJson("""{"kd_result":0,"nm_result":"","id_service":8002}""", OrderService20Response::class.java)
            .toOrderService20Result().idService)
    }

    /**
     * Stops the global Koin context so that no state is left over for the next test.
     */
    @After
    fun stop() = stopKoin()

    private fun service(json: String) = Gson().fromJson(json, ServiceResponse::class.java)
}
