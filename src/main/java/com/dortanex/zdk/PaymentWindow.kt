/*
 * Mutable pair of a window number and a sum, both Long and reassignable after construction.
 */
package com.dortanex.zdk

class PaymentWindow(var windowNumber: Long, var sum: Long)
