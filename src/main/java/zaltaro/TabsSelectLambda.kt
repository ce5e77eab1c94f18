/*
 * A no-argument callback that selects the fixed tab index on the controller and returns Unit.
 */
package zaltaro

class TabsSelectLambda(controller:TabsController,index:Int) : () -> Any {
    private val controller = controller
    private val index = index

    override operator fun invoke(): Any {
        controller.selectTab(index)
        return Unit
    }


}
