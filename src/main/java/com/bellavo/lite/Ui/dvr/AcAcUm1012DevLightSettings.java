package com.bellavo.lite.Ui.dvr;

/**
 * Opened from the device settings; shows which device it is for.
 */
public class AcAcUm1012DevLightSettings extends AcUm1012DevicePageActivity {
}
