// Stand-in for the client SDK's feature button lamp state, see README.
package com.jaltatia.clientservices.agent;

public enum ButtonLampState {
}
