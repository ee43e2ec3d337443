/*
 * Checks AirCodeManager's two parsers: parsePinCode turns a short code into an address, a port and
 * a version, and parseQrcodeContent reads the semicolon-separated key=value text after a fixed
 * prefix into a QrcodeContent. Both parsers return null for input they refuse.
 */
package com.evrebex.synevel.aircode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The two codes a receiver shows: the air code and the QR text. */
public class AirCodeManagerTest {

    @Test
    public void airCodeNamesAddressPortAndProtocol() {
        AirParseResult result = AirCodeManager.parsePinCode("1C0A8012A1D0A");
        assertEquals("192.168.1.42", result.getIp());
        assertEquals(7434, result.getPort());
        assertTrue(AirCodeManager.isFirstVersion(result.getVersion()));
        assertTrue(AirCodeManager.isSecondVersion(AirCodeManager.parsePinCode("27f0000011d0a").getVersion()));
    }

    @Test
    public void wrongAirCodeIsRefused() {
        // Refused codes: a different leading character, one character short, and a character
        // outside the accepted set in the last place.
        assertNull(AirCodeManager.parsePinCode("3C0A8012A1D0A"));
        assertNull(AirCodeManager.parsePinCode("1C0A8012A1D0"));
        assertNull(AirCodeManager.parsePinCode("1C0A8012A1D0X"));
        assertFalse(AirCodeManager.checkPin(null));
    }

    @Test
    public void qrTextGivesTheConnectionAndRefusesOthers() {
        QrcodeContent content = AirCodeManager.parseQrcodeContent(
                "screenshare:v=1;ip=192.168.1.42;apip=192.168.43.1;port=7434;ssid=Room A;pwd=secret");
        assertEquals("192.168.1.42", content.getLocalIp());
        assertEquals("192.168.43.1", content.getApIp());
        assertEquals(7434, content.getPort());
        assertEquals("Room A", content.getSSID());
        assertEquals("secret", content.getPassword());
        assertEquals("1", content.getVersion());

        // parseQrcodeContent returns null for a version it does not handle, yet isLegalQrcode
        // accepts that text while rejecting text without the prefix.
        String newer = "screenshare:v=3;ip=192.168.1.42;port=7434";
        assertNull(AirCodeManager.parseQrcodeContent(newer));
        assertTrue(AirCodeManager.isLegalQrcode(newer));
        // A non-numeric port, or a missing ip, makes the text fail to parse.
        assertNull(AirCodeManager.parseQrcodeContent("screenshare:v=2;ip=10.0.0.2;port=x"));
        assertNull(AirCodeManager.parseQrcodeContent("screenshare:v=2;port=7434"));
        assertNull(AirCodeManager.parseQrcodeContent("https://example.com"));
        assertFalse(AirCodeManager.isLegalQrcode("https://example.com"));
    }
}
