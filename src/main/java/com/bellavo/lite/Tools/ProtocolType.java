package com.bellavo.lite.Tools;

//隐私协议类型
public enum ProtocolType {
    /**
     * Passed by the about screen's two links to AcUm1012PrivacyPolicyActivity.startWithProtocol.
     */
    PrivacyPolicy,//隐私协议
    UserAgreement//用户协议
}
