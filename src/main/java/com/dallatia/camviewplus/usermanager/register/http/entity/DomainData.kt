package com.dallatia.camviewplus.usermanager.register.http.entity

/** The server addresses of one domain, as the domain cache stores them. */
data class DomainData(val urls: List<String> = emptyList())
