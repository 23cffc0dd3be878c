package com.elvefen.onlinegirlschat.core

/**
 * The config server's answer: whether to open the web screen, and its url.
 */
class RespModel(val result: Boolean, val url: String?)
