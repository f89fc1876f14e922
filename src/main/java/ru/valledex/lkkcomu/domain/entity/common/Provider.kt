/*
 * Enumerates providers, each tied to a numeric id, and maps an id back to its constant.
 */
package ru.valledex.lkkcomu.domain.entity.common

/**
 * The ids are not contiguous: 8, 9 and 11 have no constant.
 */
enum class Provider(val id: Long) {
    NONE(-1),
    ALL(0),
    MES(1),
    MOE(2),
    TMK(3),
    TRTC(4),
    UFA(5),
    TKO(6),
    VLG(7),
    ALT(10),
    VLD(12),
    SAR(13),
    REPAIR_FOND(14),
    MES_DSG_S(15),
    MES_DSG_F(16),
    MES_EPR(17),
    ALL_EPR(18),
    ALT_S(19),
    ALT_C(20),
    ALT_D(21);

    companion object {
        /**
         * The lookup uses an explicit when rather than the enum entries, so any new constant needs
         * its own branch here. An unmatched id such as 8 returns null, while -1 returns NONE.
         */
        fun getProviderById(id: Long): Provider? {
            return when (id) {
                -1L -> NONE
                0L -> ALL
                1L -> MES
                2L -> MOE
                3L -> TMK
                4L -> TRTC
                5L -> UFA
                6L -> TKO
                7L -> VLG
                10L -> ALT
                12L -> VLD
                13L -> SAR
                14L -> REPAIR_FOND
                15L -> MES_DSG_S
                16L -> MES_DSG_F
                17L -> MES_EPR
                18L -> ALL_EPR
                19L -> ALT_S
                20L -> ALT_C
                21L -> ALT_D
                else -> null
            }
        }
    }
}
