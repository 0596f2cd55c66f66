// Stand-in for the client SDK's call transfer progress codes, see README.
package com.jaltatia.clientservices.call;

public enum TransferProgressCode {
}
