/*
 * Singleton whose JvmStatic methods forward layout attach, detach and hit calls to one
 * TouchUserInteractionHandler shared by every caller.
 */
package com.dynatrace.agent.compose.userinteraction.sensor

import androidx.compose.ui.layout.LayoutInfo
import com.dynatrace.agent.compose.userinteraction.handler.TouchUserInteractionHandler
import kotlin.jvm.JvmStatic

internal object UserInteractionsApi {

    private val touchUserInteractionHandler = TouchUserInteractionHandler()

    @JvmStatic
    fun onAttach(layoutInfo : LayoutInfo){
        touchUserInteractionHandler.onAttach(layoutInfo)
    }

    @JvmStatic
    fun onDetach(layoutInfo : LayoutInfo){
        touchUserInteractionHandler.onDetach(layoutInfo)
    }

    /**
     * Passes the clickability flag and the nested path lists, whose inner lists and entries may be
     * null, to the handler unchanged.
     */
    @JvmStatic
    fun onNodeCoordinatorHit (
        layoutInfo : LayoutInfo,
        isClickable : Boolean,
        sequentialPathList : List<List<String?>?>)
    {
        touchUserInteractionHandler.onNodeCoordinatorHit(layoutInfo, isClickable, sequentialPathList)
    }

}
