/*
 * Turns an EWS GetItem SOAP response into a set of calendar items, using the inherited pull parser
 * with namespace processing switched off so elements are matched by their prefixed names such as
 * "t:Start". Either public parse entry sets the parser's input and then calls the no-argument
 * parse, which hands each m:GetItemResponseMessage start tag it meets to a reader. That reader
 * checks the response code and reads at most one t:CalendarItem, which in turn relies on the
 * organizer, attendee, mailbox and time helpers. An item whose begin and end fall on different
 * days is expanded into one copy per day before being stored, and everything collects in one set
 * that the success result wraps.
 */
package com.jaltatia.android.flare.ews.meetingretrieval;

import android.text.TextUtils;
import android.util.Pair;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calendar.model.Attendee;
import com.jaltatia.android.flare.calendar.model.CalendarItem;
import com.jaltatia.android.flare.calendar.model.Role;
import com.jaltatia.android.flare.calendar.model.Status;
import com.jaltatia.android.flare.calendar.model.Type;
import com.jaltatia.android.flare.ews.model.EwsModelKt;
import com.jaltatia.android.flare.ews.util.EwsXmlParser;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.util.DateUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses the EWS GetItemResponse XML.
 */
class GetItemResponseParser extends EwsXmlParser {

    /**
     * Every message read during a parse adds to this one set, and GetItemSuccess is built from it;
     * nothing here clears it, so a second parse on the same instance adds to what the first
     * collected.
     */
    private final Set<CalendarItem> calendarItems = new HashSet<>();

    /**
     * Only XmlPullParserException is turned into a GENERAL_ERROR failure; an IOException from
     * reading is passed on to the caller.
     */
    public GetItemResult parse(String xml) throws IOException {
        try {
            // With namespaces off, getName returns the raw "prefix:local" text, which is why every
            // comparison in this class includes the m: or t: prefix.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(new StringReader(xml));
            return parse();
        } catch (XmlPullParserException e) {
            log.warn("EWS parsing GetItemResponse failed {}", e);
            // The exception is logged and swallowed, so callers see a failure result rather than
            // an exception for malformed XML.
            return new GetItemFailure(LoginResult.GENERAL_ERROR);
        }
    }

    public GetItemResult parse(InputStream in) throws IOException {
        try {
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            // A null encoding lets the pull parser work out the encoding from the stream itself,
            // for example from the XML declaration.
            parser.setInput(in, null);
            return parse();
        } catch (XmlPullParserException e) {
            log.warn("EWS parsing GetItemResponse failed {}", e);
            return new GetItemFailure(LoginResult.GENERAL_ERROR);
        }
    }

    /**
     * Must run after setInput; the public overloads do that first. A response message whose code
     * is not successful contributes nothing, but the result is still a GetItemSuccess holding
     * whatever the other messages produced.
     */
    public GetItemResult parse() throws XmlPullParserException, IOException {
        advanceToElement("m:ResponseMessages");
        // advanceToElement may stop without finding the element, so the current name is checked
        // again before anything else is read.
        if (!"m:ResponseMessages".equals(parser.getName())) {
            log.debug("EWS GetItem couldn't find m:ResponseMessages element");
            return new GetItemFailure(LoginResult.GENERAL_ERROR);
        }
        // Walks start tags until the end of the document, so several response messages in one
        // envelope are each handed to the reader.
        while(parser.next() != XmlPullParser.END_DOCUMENT) {
            if(parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if ("m:GetItemResponseMessage".equals(name)) {
                readGetItemResponseMessage();
            } else {
                // Any other start tag met at this level is skipped whole. This includes a second
                // t:CalendarItem left in a message after the reader has returned, so later items
                // in the same message are never read.
                skip();
            }
        }
        return new GetItemSuccess(calendarItems);
    }

    /**
     * This method parses the GetItemResponseMessage EWS XML tag.
     * Example XML output:
     * <?xml version="1.0" encoding="utf-8" ?>
     * <s:Envelope xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance" xmlns:xsd="http://www.w3.org/2001/XMLSchema" xmlns:s="http://schemas.xmlsoap.org/soap/envelope/">
     *   <s:Header>
     *     <h:ServerVersionInfo MajorVersion="15" MinorVersion="0" MajorBuildNumber="712" MinorBuildNumber="4" Version="V2015_10_10" xmlns:h="http://schemas.microsoft.com/exchange/services/2006/types" xmlns="http://schemas.microsoft.com/exchange/services/2006/types" xmlns:xsd="http://www.w3.org/2001/XMLSchema" xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance"/>
     *   </s:Header>
     *   <s:Body xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance" xmlns:xsd="http://www.w3.org/2001/XMLSchema">
     *     <m:GetItemResponse xmlns:m="http://schemas.microsoft.com/exchange/services/2006/messages" xmlns:t="http://schemas.microsoft.com/exchange/services/2006/types">
     *       <m:ResponseMessages>
     *         <m:GetItemResponseMessage ResponseClass="Success">
     *           <m:ResponseCode>NoError</m:ResponseCode>
     *           <m:Items>
     *             <t:CalendarItem>
     *               <t:ItemId Id="AAA=" ChangeKey="C=" />
     *               <t:ParentFolderId Id="AgA=" ChangeKey="E=" />
     *               <t:ItemClass>meeting</t:ItemClass>
     *               <t:Subject>White Board Session</t:Subject>
     *               <t:Sensitivity>Normal</t:Sensitivity>
     *               <t:DateTimeCreated>2016-05-05T10:17:29Z</t:DateTimeCreated>
     *               <t:ResponseObjects>
     *                 <t:AcceptItem />
     *                 <t:TentativelyAcceptItem />
     *                 <t:DeclineItem />
     *               </t:ResponseObjects>
     *               <t:Start>2016-08-03T10:58:04Z</t:Start>
     *               <t:End>2016-08-03T10:58:04Z</t:End>
     *               <t:Location>777</t:Location>
     *               <t:Body BodyType="Text">* ACTIVE MEETINGS:</t:Body>
     *               <t:Organizer>
     *                 <t:Mailbox>
     *                   <t:Name>test test</t:Name>
     *                   <t:RoutingType>SMTP</t:RoutingType>
     *                   <t:MailboxType>Mailbox</t:MailboxType>
     *                 </t:Mailbox>
     *               </t:Organizer>
     *               <t:DisplayTo>test test</t:DisplayTo>
     *               <t:HasAttachments>false</t:HasAttachments>
     *               <t:Culture>en</t:Culture>
     *               <t:Start>2015-12-11T07:38:03Z</t:Start>
     *               <t:End>2015-12-11T07:38:04Z</t:End>
     *               <t:IsAllDayEvent>false</t:IsAllDayEvent>
     *               <t:LegacyFreeBusyStatus>WorkingElsewhere</t:LegacyFreeBusyStatus>
     *               <t:Location>Otherswhere</t:Location>
     *               <t:When>Friday 11/12/2015 9:38 AM</t:When>
     *               <t:IsMeeting>true</t:IsMeeting>
     *               <t:IsCancelled>false</t:IsCancelled>
     *               <t:IsRecurring>false</t:IsRecurring>
     *               <t:MeetingRequestWasSent>false</t:MeetingRequestWasSent>
     *               <t:IsResponseRequested>false</t:IsResponseRequested>
     *               <t:ConversationIndex>CCDb4Ble5soAH8lj8CJ+j4CF12ISJQ==</t:ConversationIndex>
     *               <t:MyResponseType>NoResponseReceived</t:MyResponseType>
     *               <t:Organizer>
     *                 <t:Mailbox>
     *                   <t:Name>test test</t:Name>
     *                   <t:RoutingType>SMTP</t:RoutingType>
     *                   <t:MailboxType>Mailbox</t:MailboxType>
     *                 </t:Mailbox>
     *               </t:Organizer>
     *               <t:RequiredAttendees>
     *                 <t:Attendee>
     *                   <t:Mailbox>
     *                     <t:Name>test test</t:Name>
     *                     <t:RoutingType>SMTP</t:RoutingType>
     *                     <t:MailboxType>Mailbox</t:MailboxType>
     *                   </t:Mailbox>
     *                   <t:ResponseType>Unknown</t:ResponseType>
     *                 </t:Attendee>
     *               </t:RequiredAttendees>
     *               <t:OptionalAttendees>
     *                 <t:Attendee>
     *                   <t:Mailbox>
     *                     <t:Name>test test</t:Name>
     *                     <t:RoutingType>SMTP</t:RoutingType>
     *                     <t:MailboxType>Mailbox</t:MailboxType>
     *                   </t:Mailbox>
     *                   <t:ResponseType>Unknown</t:ResponseType>
     *                 </t:Attendee>
     *               </t:OptionalAttendees>
     *               <t:AppointmentReplyTime>2016-05-05T10:17:29Z</t:AppointmentReplyTime>
     *               <t:AppointmentSequenceNumber>0</t:AppointmentSequenceNumber>
     *               <t:AppointmentState>0</t:AppointmentState>
     *               <t:Recurrence>
     *                 <t:DailyRecurrence>
     *                   <t:StartDate>2016-05-05</t:StartDate>
     *                   <t:DeletedOccurrences />
     *                   <t:EndDate>2016-05-15</t:EndDate>
     *                 </t:DailyRecurrence>
     *                 <t:FieldURIOrConstant>
     *                   <t:Constant Value="1" />
     *                 </t:FieldURIOrConstant>
     *               </t:Recurrence>
     *               <t:FirstOccurrence>
     *                 <t:ItemId Id="VQA=" ChangeKey="C=" />
     *                 <t:Start>2016-05-05T11:00:00Z</t:Start>
     *                 <t:End>2016-05-05T12:00:00Z</t:End>
     *                 <t:OriginalStart>2016-06-06T07:30:00Z</t:OriginalStart>
     *                 <t:StartTimeZoneId>GMT Standard Time</t:StartTimeZoneId>
     *                 <t:EndTimeZoneId>GMT Standard Time</t:EndTimeZoneId>
     *               </t:FirstOccurrence>
     *               <t:LastOccurrence>
     *                 <t:ItemId Id="VQI=" ChangeKey="Cw==" />
     *                 <t:Start>2016-05-15T11:00:00Z</t:Start>
     *                 <t:End>2016-05-15T12:00:00Z</t:End>
     *                 <t:OriginalStart>2016-06-06T07:30:00Z</t:OriginalStart>
     *                 <t:StartTimeZoneId>GMT Standard Time</t:StartTimeZoneId>
     *                 <t:EndTimeZoneId>GMT Standard Time</t:EndTimeZoneId>
     *               </t:LastOccurrence>
     *               <t:ModifiedOccurrences>
     *                 <t:Occurrence>
     *                   <t:ItemId Id="VQE=" ChangeKey="C=" />
     *                   <t:Start>2016-06-08T11:00:00Z</t:Start>
     *                   <t:End>2016-06-08T12:00:00Z</t:End>
     *                   <t:OriginalStart>2016-06-08T11:00:00Z</t:OriginalStart>
     *                   <t:StartTimeZoneId>GMT Standard Time</t:StartTimeZoneId>
     *                   <t:EndTimeZoneId>GMT Standard Time</t:EndTimeZoneId>
     *                 </t:Occurrence>
     *                 <t:Occurrence>
     *                   <t:ItemId Id="VQG=" ChangeKey="C=" />
     *                   <t:Start>2016-06-10T11:00:00Z</t:Start>
     *                   <t:End>2016-06-10T12:00:00Z</t:End>
     *                   <t:OriginalStart>2016-06-10T11:00:00Z</t:OriginalStart>
     *                   <t:StartTimeZoneId>GMT Standard Time</t:StartTimeZoneId>
     *                   <t:EndTimeZoneId>GMT Standard Time</t:EndTimeZoneId>
     *                 </t:Occurrence>
     *               </t:ModifiedOccurrences>
     *               <t:DeletedOccurrences />
     *               <t:MeetingTimeZone TimeZoneName="GMT Standard Time" />
     *               <t:ConferenceType>3</t:ConferenceType>
     *               <t:AllowNewTimeProposal>true</t:AllowNewTimeProposal>
     *               <t:IsOnlineMeeting>false</t:IsOnlineMeeting>
     *               <t:EnhancedLocation>
     *                 <t:DisplayName>777</t:DisplayName>
     *                 <t:LocationSource>None</t:LocationSource>
     *               </t:EnhancedLocation>
     *             </t:CalendarItem>
     *           </m:Items>
     *         </m:GetItemResponseMessage>
     *       </m:ResponseMessages>
     *     </m:GetItemResponse>
     *   </s:Body>
     * </s:Envelope>
     */
    private void readGetItemResponseMessage() throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, null, "m:GetItemResponseMessage");

        // Only filled when m:MessageText comes before m:ResponseCode, so the failure log shows
        // null if the text follows the code.
        String messageText = null;

        // ResponseClass is an attribute of the message element itself, so it has to be read while
        // the parser still sits on that start tag.
        String responseClass = parser.getAttributeValue(null, "ResponseClass");

        // The loop runs to the end of the document rather than to this element's end tag, so it
        // stops only at one of the returns below; until then it keeps reading any elements that
        // follow, including those of later messages.
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            switch (name) {
                case "m:ResponseCode":
                    String responseCode = readText();
                    // A failing code ends this message at once, and its items are left for the
                    // outer loop to skip.
                    if (!isSuccessful(responseClass, responseCode)) {
                        log.debug("EWS GetItem request failed {}, {} ({})", responseClass, responseCode, messageText);
                        return;
                    }
                    break;
                case "m:MessageText":
                    messageText = readText();
                    break;
                case "t:CalendarItem":
                    CalendarItem calendarItem = readCalendarItem();
                    // The day difference decides whether the item is stored as is or split into
                    // one copy per day, for example a begin on the 1st at 10:00 and an end on the
                    // 3rd at 09:00 give two copies.
                    int differenceDays = DateUtil.getDifferenceDays(calendarItem.getBegin(), calendarItem.getEnd());
                    if(differenceDays == 0) {
                        calendarItems.add(calendarItem);
                    } else {
                        calendarItems.addAll(addMultiEventMeetingToCalendar(calendarItem));
                    }
                    return;  // only the first calendar item is read
                default:
                    break;
            }
        }
    }

    /**
     * Reads one t:CalendarItem element into a model object, setting only fields whose text is
     * present, and collects organizer and attendees into one list. Child elements seen in an order
     * other than the expected one change the outcome, because the organizer must already be known
     * when the attendee lists are read.
     */
    private CalendarItem readCalendarItem() throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, null, "t:CalendarItem");
        CalendarItem calendarItem = new CalendarItem();
        // Every item parsed here gets the same colour resource.
        calendarItem.setCalendarColor(R.color.exchange_calendar_1);
        List<Attendee> attendees = new ArrayList<>();
        // Carries whether t:MyResponseType has already said "organizer"; it only affects Organizer
        // elements that come after it.
        boolean orgAddedAsOption = false;
        // Defaults to true, so an item without t:IsMeeting keeps the accepted value from
        // t:MyResponseType.
        boolean isMeeting = true;
        Attendee organizerAttendee = null;
        // Each child is consumed in full by readText, skip, nextTag or a helper, so the first
        // END_TAG met at this level is the item's own closing tag.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            switch (name) {
                case "t:Subject":
                    String subject = readText();
                    if(!TextUtils.isEmpty(subject)) {
                        calendarItem.setTitle(subject);
                    }
                    break;
                case "t:Location":
                    String location = readText();
                    if(!TextUtils.isEmpty(location)) {
                        calendarItem.setLocation(location);
                    }
                    break;
                case "t:Body":
                    String body = readText();
                    if(!TextUtils.isEmpty(body)) {
                        calendarItem.setDescription(body);
                    }
                    break;
                // Matches only the item's own ItemId, because FirstOccurrence and similar
                // containers reach the default branch and are skipped along with their nested
                // ItemId, Start and End.
                case "t:ItemId":
                    calendarItem.setEventId(parser.getAttributeValue(null, "Id"));
                    // ItemId is an empty element; moving to its END_TAG consumes it, since
                    // otherwise the next call to next would return that END_TAG and end this loop
                    // early.
                    parser.nextTag();
                    break;
                // A later t:Start overwrites an earlier one; in the sample response the second
                // Start, with the 2015 value, is the one kept.
                case "t:Start":
                    String start = readText();
                    if(!TextUtils.isEmpty(start)) {
                        calendarItem.setBegin(parseTime(start));
                    }
                    break;
                case "t:End":
                    String end = readText();
                    if(!TextUtils.isEmpty(end)) {
                        calendarItem.setEnd(parseTime(end));
                    }
                    break;
                // Missing or empty text means not all-day; otherwise only a case-insensitive
                // "true" gives true.
                case "t:IsAllDayEvent":
                    String allDay = readText();
                    if(TextUtils.isEmpty(allDay)) {
                        calendarItem.setAllDay(false);
                    } else {
                        calendarItem.setAllDay(Boolean.parseBoolean(allDay));
                    }
                    break;
                case "t:Organizer":
                    // Each Organizer element adds its own attendee, and organizerAttendee keeps
                    // only the latest one for the attendee-list removals below.
                    organizerAttendee = readOrganizer(orgAddedAsOption);
                    if (organizerAttendee != null) {
                        attendees.add(organizerAttendee);
                    }
                    break;
                case "t:RequiredAttendees":
                    List<Attendee> requiredAttendees = readAttendees(Role.ATTENDEE, Type.REQUIRED);
                    // Works only when the organizer was read before this list; if Organizer comes
                    // later, organizerAttendee is still null and the organizer stays in the list.
                    removeOrganizer(organizerAttendee, requiredAttendees); // remove organizer from required attendees
                    attendees.addAll(requiredAttendees);
                    break;
                case "t:OptionalAttendees":
                    List<Attendee> optionalAttendees = readAttendees(Role.ATTENDEE, Type.OPTIONAL);
                    removeOrganizer(organizerAttendee, optionalAttendees); // remove organizer from optional attendees
                    attendees.addAll(optionalAttendees);
                    break;
                case "t:MyResponseType":
                    String response = readText();
                    // Accepted when the response is "organizer" or "accept", case-insensitively;
                    // any other value, such as "NoResponseReceived", gives false.
                    boolean accepted = isAccepted(response);
                    calendarItem.setAccepted(accepted);
                    // Read by later Organizer elements only; one that was already parsed keeps the
                    // flag it was created with.
                    orgAddedAsOption = "organizer".equalsIgnoreCase(response);
                    break;
                case "t:ParentFolderId":
                    calendarItem.setCalendarID(parser.getAttributeValue(null, "Id"));
                    // ParentFolderId is an empty element like ItemId, so it is consumed here too
                    // before the loop goes on.
                    parser.nextTag();
                    break;
                case "t:CalendarItemType":
                    String icType = readText();
                    CalendarItem.MeetingRecurrenceType type = CalendarItem.MeetingRecurrenceType.fromEwsCalendarItemType(icType);
                    calendarItem.setMeetingRecurrenceType(type);
                    break;
                case "t:IsCancelled":
                    String cancelled = readText();
                    // Boolean.parseBoolean gives false for anything other than a case-insensitive
                    // "true", including null.
                    calendarItem.setCancelled(Boolean.parseBoolean(cancelled));
                    break;
                // This case ends with its own break so it does not run into default's skip.
                case "t:IsMeeting":
                    String isMeetingText = readText();
                    if(!TextUtils.isEmpty(isMeetingText)) {
                        isMeeting = Boolean.parseBoolean(isMeetingText);
                    }
                    break;
                default:
                    // Skips unhandled children with their whole subtree, which is how the nested
                    // Start, End and ItemId of FirstOccurrence, LastOccurrence and
                    // ModifiedOccurrences are kept from overwriting the item's own values.
                    skip();
                    break;
            }
        }
        calendarItem.setAttendees(attendees);

        // Runs after the loop so a non-meeting item counts as accepted whatever t:MyResponseType
        // said, in whichever order the two elements came.
        if (!isMeeting) {
            calendarItem.setAccepted(true);
        }

        log.debug("EWS Parsed meeting {}", calendarItem.getEventId());

        return calendarItem;
    }

    /**
     * Expands an item spanning N calendar days into N copies, each begin shifted by 0..N-1 days.
     * Every copy ends when the original ends. Example: begin
     * on the 1st at 10:00 and end on the 3rd at 09:00 give N=2, so the copies begin on the 1st and
     * the 2nd. Copies whose begin is already past are dropped, so the list may be empty.
     */
    private List<CalendarItem> addMultiEventMeetingToCalendar(CalendarItem calendarItem){
        // The day count is worked out again from the item, so the number of copies always matches
        // the difference that routed the item here.
        int differenceDays = DateUtil.getDifferenceDays(calendarItem.getBegin(), calendarItem.getEnd());
        log.debug("The difference between days in multiday event id={} is: {}", calendarItem.getEventId(), differenceDays);
        // Taken once so every copy is compared against the same instant.
        long currentTimestamp = System.currentTimeMillis();
        List<CalendarItem> currentEventsForMultiDayEvent = new ArrayList<>(differenceDays);
        for(int dayCounter = 0; dayCounter < differenceDays; dayCounter++) {
            CalendarItem future = new CalendarItem();
            // The day index is appended to the original id to give each copy its own id, for
            // example "AAA=" becomes "AAA=0", "AAA=1" and so on.
            future.setEventId(calendarItem.getEventId() + dayCounter);
            future.setCalendarID(calendarItem.getCalendarID());
            future.setTitle(calendarItem.getTitle());
            future.setDescription(calendarItem.getDescription());
            // Only the begin moves; with a begin on the 1st at 10:00 and dayCounter 1 the copy
            // begins on the 2nd at 10:00.
            future.setBegin(incrementMultidayDate(dayCounter, calendarItem.getBegin()));
            future.setEnd(calendarItem.getEnd());
            future.setAllDay(calendarItem.isAllDay());
            future.setLocation(calendarItem.getLocation());
            future.setCancelled(calendarItem.isCancelled());
            future.setAccepted(calendarItem.isAccepted());
            future.setAttendees(calendarItem.getAttendees());
            future.setCalendarColor(calendarItem.getCalendarColor());
            future.setMeetingRecurrenceType(calendarItem.getMeetingRecurrenceType());

            // DateUtil.isPastDate decides relevance from the shifted begin, not from the shared
            // end.
            boolean isEventStillRelevant = !DateUtil.isPastDate(currentTimestamp, future.getBegin());
            if(isEventStillRelevant){
                currentEventsForMultiDayEvent.add(future);
            }
        }
        return currentEventsForMultiDayEvent;
    }

    /**
     * Adds whole calendar days in the default time zone, so the local time of day is kept across
     * daylight-saving changes; for example 2 days added to the 1st at 10:00 gives the 3rd at
     * 10:00.
     */
    private long incrementMultidayDate(int daysToIncrement, long beginDate){

        Calendar futureCal = Calendar.getInstance();
        futureCal.setTimeInMillis(beginDate);
        futureCal.add(Calendar.DAY_OF_MONTH, daysToIncrement);

        return futureCal.getTime().getTime();
    }

    /**
     * Builds an organizer attendee with no status or type yet; removeOrganizer may later copy
     * these from a matching attendee entry. With several Mailbox children, the last one that
     * yields a name or email wins, and the result is null when none does.
     */
    private Attendee readOrganizer(boolean added) throws XmlPullParserException, IOException {
        Attendee attendee = null;
        parser.require(XmlPullParser.START_TAG, null, "t:Organizer");
        // The loop ends at the first END_TAG at this level, which is </t:Organizer>, because each
        // Mailbox is consumed in full and other children are skipped.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if ("t:Mailbox".equals(name)) {
                Pair<String, String> namePair = readNameAndEmail();
                if (namePair != null) {
                    attendee = createAttendee(namePair, Role.ORGANIZER, Status.NONE, Type.NONE, added);
                }
            } else {
                skip();
            }
        }
        return attendee;
    }

    /**
     * Must be called while the parser sits on a RequiredAttendees or OptionalAttendees start tag,
     * since there is no require check here; every Attendee in the list gets the given role and
     * type.
     */
    private List<Attendee> readAttendees(Role role, Type type) throws XmlPullParserException, IOException {
        List<Attendee> attendees = new ArrayList<>();
        // Attendees that have neither a name nor an email come back null and are left out, so the
        // list can be shorter than the XML or empty.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if ("t:Attendee".equals(name)) {
                Attendee attendee = readAttendee(role, type);
                if (attendee != null) {
                    attendees.add(attendee);
                }
            } else {
                skip();
            }
        }
        return attendees;
    }

    /**
     * An attendee with no Mailbox, or one whose name and email are both empty, is dropped by
     * returning null.
     */
    private Attendee readAttendee(Role role, Type type) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, null, "t:Attendee");
        Pair<String, String> namePair = null;
        String responseType = null;
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            switch (name) {
                case "t:Mailbox":
                    namePair = readNameAndEmail();
                    break;
                case "t:ResponseType":
                    responseType = readText();
                    break;
                default:
                    skip();
                    break;
            }
        }
        if (namePair == null) {
            return null;
        }
        // responseType stays null when t:ResponseType is missing; EwsModelKt maps whatever it gets
        // to a Status.
        Status status = EwsModelKt.getStatusFromEwsResponseType(responseType);
        return createAttendee(namePair, role, status, type, false);
    }

    /**
     * Matches e-mail addresses case-insensitively and acts on the first match only. For example,
     * an organizer "a@x" and a required list [A@X with its status, b] leave the organizer with
     * that status and type REQUIRED, and the list becomes [b]. The organizer object is the one
     * already added to the item's attendee list, so the change shows there too.
     */
    private static void removeOrganizer(Attendee organizer, List<Attendee> attendees) {
        // Without an organizer email nothing can be matched, so both lists stay as read; this is
        // the case in the sample response, whose mailboxes have no EmailAddress.
        if (organizer == null || organizer.getEmail() == null) {
            return;
        }
        String organizerEmail = organizer.getEmail();
        ListIterator<Attendee> iter = attendees.listIterator();
        Attendee attendee;

        while (iter.hasNext()) {
            attendee = iter.next();
            if (organizerEmail.equalsIgnoreCase(attendee.getEmail())) {
                organizer.setStatus(attendee.getStatus());
                organizer.setType(attendee.getType());
                iter.remove();
                return;
            }
        }
    }

    /**
     * Compares in lower case, so "Organizer", "ORGANIZER" and "Accept" all count as accepted; null
     * counts as not accepted.
     */
    private static boolean isAccepted(String myResponse) {
        boolean accepted = false;
        if(myResponse != null) {
            myResponse = myResponse.toLowerCase();
            if("organizer".equals(myResponse) || "accept".equals(myResponse)) {
                accepted = true;
            }
        }
        return accepted;
    }

    /**
     * Reads a t:Mailbox into a pair of name and email, either of which may be absent. When the
     * name is missing or empty the email stands in as the name; when both are missing, null is
     * returned and callers drop the entry.
     */
    private Pair<String, String> readNameAndEmail() throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, null, "t:Mailbox");
        String name = null;
        String email = null;
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String text = parser.getName();
            switch (text) {
                case "t:Name":
                    name = readText();
                    break;
                case "t:EmailAddress":
                    email = readText();
                    break;
                default:
                    skip();
                    break;
            }
        }
        if (TextUtils.isEmpty(name)) {
            if (TextUtils.isEmpty(email)) {
                return null;
            } else {
                name = email;
            }
        }
        return Pair.create(name, email);
    }

    /**
     * Applies the same name fallback again, so it also holds for any pair not built by
     * readNameAndEmail; null means there is nothing to show for the person.
     */
    private static Attendee createAttendee(Pair<String, String> namePair, Role role, Status status, Type type, boolean added) {
        String name = namePair.first;
        String email = namePair.second;
        if (TextUtils.isEmpty(name)) {
            if (TextUtils.isEmpty(email)) {
                return null;
            } else {
                name = email;
            }
        }
        return new Attendee(name, email, type, role, status, added);
    }

    /**
     * Parse the date and time string and return date in milliseconds version.  Must be in format yyyy-MM-dd'T'HH:mm:ss with or without offset.
     */
    private long parseTime(String time) {
        // The formatter comes from the default locale and time zone, so the second attempt, which
        // has no offset in its pattern, reads the text as local time.
        SimpleDateFormat formatter = (SimpleDateFormat)SimpleDateFormat.getDateTimeInstance();
        long result = parseTimeWithTimeZone(formatter, time);
        // A 0 from the first attempt is read as failure, so the same text is tried again without
        // an offset; if that fails too, 0 is returned.
        if(result == 0) {
            return parseTimeWithOutTimeZone(formatter, time);
        }
        return result;
    }

    /**
     * Handles texts that end in an offset. For example "2016-08-03T10:58:04Z" becomes
     * "2016-08-03T10:58:04+0000", which the Z pattern letter reads as UTC. Returns 0 when parsing
     * fails.
     */
    private long parseTimeWithTimeZone(SimpleDateFormat formatter, String time) {
        long date = 0;
        try {
            //handle dates with timezone
            time = time.replace("Z", "+0000");
            formatter.applyPattern("yyyy-MM-dd'T'HH:mm:ssZ");
            Date parsedDate = formatter.parse(time);
            date = parsedDate.getTime();
        } catch (ParseException e) {
            log.debug("EWS couldn't parse time {} {}", time, e);
        }
        return date;
    }

    /**
     * Used for texts with no offset, such as "2016-08-03T10:58:04", which are taken as local time
     * in the formatter's zone. The pattern is set again here because the shared formatter still
     * holds the one with an offset.
     */
    private long parseTimeWithOutTimeZone(SimpleDateFormat formatter, String time) {
        long date = 0;
        try {
            formatter.applyPattern("yyyy-MM-dd'T'HH:mm:ss");
            Date parsedDate = formatter.parse(time);
            date = parsedDate.getTime();
        } catch (ParseException e) {
            log.warn("EWS couldn't parse time {} {}", time, e);
        }
        return date;
    }
}
