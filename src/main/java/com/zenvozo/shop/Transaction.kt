/*
 * Holds shared string values in a companion object: the base and social addresses, API paths, web
 * addresses and JSON keys.
 */
package com.zenvozo.shop

class Transaction {
    companion object {
        var PROJECT_NAME = "zenvoZoSharedPre"
        var URL = "https://shop.example/"
        var INSTAGRAM_ADDRESS = "https://www.instagram.com/"
        var WHATSAPP_API_ADDRESS = "https://api.whatsapp.com/"
        var WHATSAPP_WA_ADDRESS = "https://wa.me/"
        var WHATSAPP_ADDRESS = "https://www.whatsapp.com/"
        var TWITTER_ADDRESS = "https://twitter.com/"

        //api Address
        var REGISTER = "api/application/v-1/registerApi"
        var LOGIN = "api/application/v-1/loginApi"
        var SEND_SMS = "api/application/v-1/sendSms"
        var CONFIRM_USER = "api/application/v-1/confirmUser"

        //external Address
        var WALLET_ADDRESS = URL + "carts/paymentApp/"
        var LOGIN_ADDRESS = URL + "Auth/login"
        var REGISTER_ADDRESS = URL + "Auth/register"
        var LOGOUT_ADDRESS = URL + "Auth/logout"
        var BASE_LOGIN = URL + "Auth/loginWithToken?token="

        //params
        var STATUS = "status"
        var SUCCESS = "success"
        var TOKEN = "token"
        var MESSAGE = "message"
    }

}
