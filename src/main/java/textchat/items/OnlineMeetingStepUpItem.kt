/*
 * Wraps an InstantMeeting as the step-up row of an online meeting chat, comparing and hashing
 * solely by that meeting object, so equal meetings yield equal rows. Its toString embeds the
 * meeting's own text form.
 */
package textchat.items

import app.chat.model.InstantMeeting

class OnlineMeetingStepUpItem(
        val meeting: InstantMeeting) 
    : ChatEvent(ChatEvent.ViewType.VIEWTYPE_ONLINE_MEETING_STEP_UP) 
{
    override fun equals(other: Any?): Boolean
    {
        if (this === other)
        {
            return true
        }
        if (other !is OnlineMeetingStepUpItem)
        {
            return false
        }
        if (meeting != other.meeting)
        {
            return false
        }
        return true
    }
    
    override fun hashCode(): Int
    {
        return meeting.hashCode()
    }
    
    override fun toString(): String
    {
        return "TextChatOnlineMeetingStepUpItem(meeting=$meeting)"
    }
}
