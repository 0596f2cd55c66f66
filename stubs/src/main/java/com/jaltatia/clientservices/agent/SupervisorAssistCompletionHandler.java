// Stand-in for the client SDK's supervisor assist completion handler (nothing in the app implements it), see README.
package com.jaltatia.clientservices.agent;

public interface SupervisorAssistCompletionHandler {
}
