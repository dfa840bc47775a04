/*
 * Holds one data set: nullable id, name and last-update string, plus a non-null array of untyped,
 * possibly null records.
 */
package rs.rbt.aliceapi.models.staff.staffdatasets

data class DataSet(
    val dataSetId: Int?,
    val lastUpdated: String?,
    val name: String?,
    val records: Array<Any?>
)
