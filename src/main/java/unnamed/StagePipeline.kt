/*
 * Declares a pipeline that hands BasePipeline five stage keys in the order Before, State,
 * Monitoring, Engine, Receive, and reports itself disabled unless built with true.
 */
package unnamed

class StagePipeline(private val enabled: Boolean = false) : BasePipeline<Any, PipelineContext>(beforeStage,stateStage, monitoringStage, engineStage, receiveStage) {

    override fun isEnabled() = enabled
    companion object {
        val beforeStage = StageKey("Before")
        val stateStage = StageKey("State")
        val monitoringStage = StageKey("Monitoring")
        val engineStage = StageKey("Engine")
        val receiveStage = StageKey("Receive")
    }
}
