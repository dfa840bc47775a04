/*
 * Callback that asks the owner fragment's view model to reset its owner action.
 */
package app.account

class OwnerActionLambda(private  val owner: TellaNoFragment) : () -> Unit  {
    override fun invoke() {
        owner.tellaNoViewModel.resetOwnerAction()
    }

}
