/*
 * Creates the segment that follows prev in a buffered channel: it takes the given id, links back
 * to prev and shares prev's channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_SUPER_INTERFACE")
package app.coroutines.channels

import kotlinx.coroutines.channels.ChannelSegment

object SegmentFactory : (Long, ChannelSegment<Any?>) -> ChannelSegment<Any?> {
    override fun invoke(id: Long, prev: ChannelSegment<Any?>): ChannelSegment<Any?> {
        return ChannelSegment(id, prev, prev.channel, 0)
    }
}
