package com.synevel.liblogreporter

/**
 * Codes must stay unique, because associateBy keeps only the last constant for a repeated code.
 */
enum class Errors(val code: Int) {
    ZIP_OK(0),//Normal, no error
    ZIP_WARNING(1),//Warning (non-fatal error(s))
    ZIP_FATAL(2),//Fatal error
    ZIP_CMD_ERROR(7),//Command-line parameter error
    ZIP_MEMORY_ERROR(8),//Not enough memory for operation
    ZIP_NOT_SUPPORT(0xff),//Unsupported operation

    //SUNDAY ERROR CODE:
    SUNDAY_OK(0xC8),//ok
    SUNDAY_SIGN_ERROR(0x193),//signature error
    SUNDAY_SERVER_ERROR(0x1F4),//server error
    SUNDAY_PARAMETER_ERROR(0x1C4),//Parameter error
    SUNDAY_PARAMETER_EXISTED(0x1C3),//Parameter exists
    SUNDAY_PARAMETER_NOT_EXIST(0x1C2),//Parameter does not exist
    UNKNOWN(9999);
    companion object {
        private val map = values().associateBy(Errors::code)
        /**
         * Unlisted codes give UNKNOWN, never null; for example fromInt(404) returns UNKNOWN.
         */
        fun fromInt(code: Int) = map[code] ?: UNKNOWN
    }
}
