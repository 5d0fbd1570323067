package com.dallatia.camviewplus.usermanager.register.activity

import androidx.appcompat.app.AppCompatActivity

/** Sign-up: it answers result 101 with the new account's "email_address" and "region" name. */
class RegisterActivity : AppCompatActivity()
