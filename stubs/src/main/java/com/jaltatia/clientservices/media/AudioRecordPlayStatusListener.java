// Stand-in for the client SDK's record/play status listener (media engine), see README.
package com.jaltatia.clientservices.media;

public interface AudioRecordPlayStatusListener {
}
