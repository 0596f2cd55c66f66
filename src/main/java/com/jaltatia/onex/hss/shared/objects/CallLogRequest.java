package com.jaltatia.onex.hss.shared.objects;

import android.util.Pair;

import com.jaltatia.android.flare.util.ObjectUtil;
import com.jaltatia.onex.hss.shared.enums.CallLogAction;
import com.jaltatia.onex.hss.shared.enums.ObjectType;
import com.jaltatia.onex.hss.shared.exceptions.HSExternalException;
import com.jaltatia.onex.hss.shared.io.BinaryFormatMarshaller;
import com.jaltatia.onex.hss.shared.io.BinaryFormatUtils;
import com.jaltatia.onex.hss.shared.io.Header;
import com.jaltatia.onex.hss.shared.io.Marshallable;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Represents a request to perform some action on a set of call logs.
 */
public class CallLogRequest implements Marshallable
{
    private static final int OBJECT_TYPE = ObjectType.CALL_LOG_REQUEST.toInt();


    /**
     * A marshall key for a {@link CallLogAction}.
     */
    private static final int KEY_CALL_LOG_ACTION = 1;

    /**
     * A marshall key for a {@link java.util.Set Set} of call log IDs.
     */
    private static final int KEY_CALL_LOG_IDS = 2;

    /**
     * The actions to perform on the call log IDs.
     */
    private CallLogAction action = CallLogAction.NULL;

    /**
     * The IDs of the call logs to perform the action on.
     */
    private Set<String> callLogIDs = null;
    

    /**
     * Constructs an instance.
     */
    public CallLogRequest()
    {
    }


    /**
     * Constructs an instance.
     *
     * @param action the actions to perform on the call log IDs
     * @param callLogIDs the IDs of the call logs to perform the action on
     */
    public CallLogRequest(CallLogAction action, Set<String> callLogIDs)
    {
        this.action = action;
        this.callLogIDs = callLogIDs;
    }
 
    @Override
    public void read(DataInputStream stream, Header header) throws IOException, HSExternalException
    {
        int fieldCount = header.fieldCount;

        for (int i = 0; i < fieldCount; i++)
        {
            // The tag is split into its data type (first) and its field ID (second).
            Pair<Integer, Integer> dataTypeInfo = BinaryFormatUtils.getDataTypeAndFieldID(stream);
            int dataType = dataTypeInfo.first;

            // Booleans are consumed without being read, so they never match a key.
            if (dataType == 0)
            {
                // Skip boolean fields
                BinaryFormatUtils.consumeField(stream, 0);
                continue;
            }


            int marshalKey = dataTypeInfo.second;
            switch (marshalKey)
            {
                case KEY_CALL_LOG_ACTION:
                {
                    int code = BinaryFormatMarshaller.readInt32(stream, dataType);
                    action = CallLogAction.lookup(code);
                    break;
                }

                case KEY_CALL_LOG_IDS:
                {
                    // The IDs arrive as a list of strings (write() sends the set as a list).
                    @SuppressWarnings("unchecked") List<String> tempList =
                            (List<String>) BinaryFormatMarshaller.cast(BinaryFormatMarshaller.readObject(stream, dataType));
                    callLogIDs = new HashSet<String>(tempList);
                    break;
                }

                // Unknown keys are consumed so the stream stays aligned with the field count.
                default:
                {
                    BinaryFormatUtils.consumeField(stream, dataType);
                    break;
                }
            }

        }

    }


    @Override
    public void write(DataOutputStream streamRaw) throws IOException
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(512);
        DataOutputStream ds = new DataOutputStream(baos);

        BinaryFormatMarshaller.writeInt32(ds, KEY_CALL_LOG_ACTION, action.getCode());
        // callLogIDs must not be null here, or the ArrayList copy throws. The IDs are sent as a
        // list, so the order follows the set's iteration order.
        BinaryFormatMarshaller.writeList(ds, 8, KEY_CALL_LOG_IDS, new ArrayList<String>(callLogIDs));

        // Two fields were written, and the count must match them for readers.
        int itemCount = 2;
        Header header = new Header(ds.size(), OBJECT_TYPE, itemCount);
        BinaryFormatMarshaller.writeHeader(streamRaw, header);

        baos.writeTo(streamRaw);
    }

    @Override
    public int getObjectType()
    {
        return OBJECT_TYPE;
    }

    public CallLogAction getAction()
    {
        return action;
    }

    public void setAction(CallLogAction action)
    {
        this.action = action;
    }

    public Set<String> getCallLogIDs()
    {
        // This throws if callLogIDs was never set. The returned view blocks changes made through
        // it, but it still reflects later changes to the backing set.
        return Collections.unmodifiableSet(callLogIDs);
    }

    public void setCallLogIDs(Set<String> callLogIDs)
    {
        this.callLogIDs = callLogIDs;
    }


    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("<");
        builder.append(ObjectUtil.getUnqualifiedObjectName(super.toString()));
        builder.append(" ");
        builder.append(action);
        builder.append(" ");
        // This also throws when callLogIDs is null.
        builder.append(callLogIDs.size());
        builder.append(" call log IDs>");
        return builder.toString();
    }
}
