package com.bellavo.lite.Ui.dvr;

/**
 * Opened from the device settings; shows which device it is for.
 */
public class AcAcUm1012DeviceVersion extends AcUm1012DevicePageActivity {
}
