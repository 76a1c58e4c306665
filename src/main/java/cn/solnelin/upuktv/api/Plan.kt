/*
 * One membership plan entry; getPlans in UpukApiClient returns a list of these.
 */
package cn.solnelin.upuktv.api

data class Plan(
    val id: Int,
    val name: String,
    val days: Int,
    val price: Double,
    val note: String
)
