package cn.solnelin.upuktv

/** 后端地址设置（系统属性 upuktv.base）与 URL 规范化：与 app.res.PlayUrlResolver 是同一个类。 */
typealias AppConfig = app.res.PlayUrlResolver
