package com.jaltatia.android.flare.meeting.parsing;

import android.content.res.Resources;
import android.text.TextUtils;

import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Loads the localized access code tokens and builds the pattern used to find labeled
 * access code values in text.
 *
 * Must be a Singleton because reading the strings/meeting_tokens*.xml files
 * is heavyweight, so we only want to do it once.
 */
@Singleton
public class MeetingTokenParser {
    private final Logger log = LoggerFactory.getLogger(MeetingTokenParser.class);

    private static final String MEETING_TOKENS_DIRECTORY = "strings";
    private static final String MEETING_TOKENS_FILE_NAME_PREFIX = "meeting_tokens";

    private static final String ACCESS_CODE_HEAD_PATTERN = "((?i)\\b"; //case insensitive pattern
    private static final String ACCESS_CODE_TAIL_PATTERN = "([^\\w0-9#\\*]*)([0-9#,\\* \\t]+))";

    private List<String> accessCodeTokensAACList;
    private List<String> accessCodeTokensScopiaList;
    private List<String> accessCodeTokensScopiaPinList;

    private Pattern labeledValueRegexPattern;

    @ApplicationResources
    @Inject
    protected Resources resources;

    @Inject
    public MeetingTokenParser() {
        // empty constructor to satisfy Dagger2
    }

    @Inject
    protected void initialize() {
        setupTokens();
    }

    /**
     * Initialize the keyword token lists from the localized files.
     */
    private void setupTokens() {
        // LinkedHashSet drops duplicate tokens and keeps first-seen order, which sets the order of
        // the alternatives in the pattern.
        LinkedHashSet<String> accessCodeTokensAAC = new LinkedHashSet<>();
        LinkedHashSet<String> accessCodeTokensScopia = new LinkedHashSet<>();
        LinkedHashSet<String> accessCodeTokensScopiaPin = new LinkedHashSet<>();

        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // Secure processing limits the XML parser while it reads the token asset files,
            // where the platform supports the feature.
            try {
                dbf.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
            } catch (ParserConfigurationException e) {
                log.warn("Secure processing not supported - {}", e.getMessage());
            }
            DocumentBuilder builder = dbf.newDocumentBuilder();

            // The default file is read first, so its tokens take the earliest places in the
            // ordered sets, and a duplicate from a later locale file is dropped.
            for (String fileName : getLocalizedFileList()) {
                if (!fileName.startsWith(MEETING_TOKENS_FILE_NAME_PREFIX)) {
                    continue;
                }
                processLocalizedFile(fileName, builder, accessCodeTokensAAC, accessCodeTokensScopia, accessCodeTokensScopiaPin);
            }
        } catch (IOException e) {
            log.warn("Couldn't open {} - {}", MEETING_TOKENS_DIRECTORY, e.getMessage());
        } catch (ParserConfigurationException e) {
            log.warn("Couldn't parse {} - {}", MEETING_TOKENS_DIRECTORY, e.getMessage());
        }

        accessCodeTokensAACList = new ArrayList<>(accessCodeTokensAAC);
        accessCodeTokensScopiaList = new ArrayList<>(accessCodeTokensScopia);
        accessCodeTokensScopiaPinList = new ArrayList<>(accessCodeTokensScopiaPin);

        List<String> tempAllAccessCodeTokens = new ArrayList<>(accessCodeTokensAACList);
        tempAllAccessCodeTokens.addAll(accessCodeTokensScopiaList);
        tempAllAccessCodeTokens.addAll(accessCodeTokensScopiaPinList);

        // Example: with tokens "code" and "pin" this gives
        // ((?i)\b(code|pin)([^\w0-9#\*]*)([0-9#,\* \t]+)): the label, any non-word separator, then
        // digits, '#', ',', '*', spaces and tabs. Tokens are joined unescaped, so regex characters
        // in a token act as regex syntax. With no tokens the group is empty and matches right
        // after any word boundary.
        labeledValueRegexPattern = Pattern.compile(String.format("%s(%s)%s", ACCESS_CODE_HEAD_PATTERN, TextUtils.join("|", tempAllAccessCodeTokens), ACCESS_CODE_TAIL_PATTERN));
    }

    /**
     * Get the file list from the locale assets meeting_tokens directory.
     * Put the default file first.
     * @return Returns the file list from the locale assets meeting_tokens directory
     * @throws IOException
     */
    private ArrayList<String> getLocalizedFileList() throws IOException {
        String[] list = resources.getAssets().list(MEETING_TOKENS_DIRECTORY);
        ArrayList<String> fileList = new ArrayList<>(Arrays.asList(list));

        // Moves meeting_tokens.xml to index 0 when present; otherwise the asset order is kept.
        int meetingDefaultIndex = fileList.indexOf(MEETING_TOKENS_FILE_NAME_PREFIX + ".xml");
        if (meetingDefaultIndex != -1) {
            fileList.remove(meetingDefaultIndex);
            fileList.add(0, MEETING_TOKENS_FILE_NAME_PREFIX + ".xml");
        }

        return fileList;
    }

    /**
     * Process the specified file and add the keywords to the appropriate access token string set.
     */
    private void processLocalizedFile(String fileName, DocumentBuilder builder, LinkedHashSet<String> accessCodeTokensAAC, LinkedHashSet<String> accessCodeTokensScopia, LinkedHashSet<String> accessCodeTokensScopiaPin) {
        InputStream inputStream = null;

        try {
            inputStream = resources.getAssets().open(MEETING_TOKENS_DIRECTORY + "/" + fileName);
            Document doc = builder.parse(inputStream);
            // normalize merges adjacent text nodes so getTextContent returns the whole token list.
            doc.getDocumentElement().normalize();

            NodeList list = doc.getElementsByTagName("string");
            // Only string elements whose name attribute equals one of the three keys are used;
            // each value is split on '|' into separate tokens.
            for (int i = 0; i < list.getLength(); i++) {
                Node node = list.item(i);
                Node nameNode = node.getAttributes().getNamedItem("name");

                if (nameNode != null && "click_to_join_access_code_tokens_AAC".equals(nameNode.getNodeValue())) {
                    accessCodeTokensAAC.addAll(Arrays.asList((node.getTextContent().split("\\|"))));
                } else if (nameNode != null && "click_to_join_access_code_tokens_scopia".equals(nameNode.getNodeValue())) {
                    accessCodeTokensScopia.addAll(Arrays.asList((node.getTextContent().split("\\|"))));
                } else if (nameNode != null && "click_to_join_access_code_tokens_scopia_pin".equals(nameNode.getNodeValue())) {
                    accessCodeTokensScopiaPin.addAll(Arrays.asList((node.getTextContent().split("\\|"))));
                }
            }
        } catch (IOException e) {
            log.warn("Couldn't open {}/{} - {}", MEETING_TOKENS_DIRECTORY, fileName, e.getMessage());
        } catch (SAXException e) {
            log.warn("Couldn't parse {}/{} - {}", MEETING_TOKENS_DIRECTORY, fileName, e.getMessage());
        } finally {
            // Runs on both success and failure; inputStream is null if open itself threw.
            closeQuietly(inputStream);
        }
    }

    /**
     * Close quietly; any exceptions are suppressed.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignore) {
                // No big deal
            }
        }
    }

    /**
     * @return Returns the list of localized access code tokens.
     */
    public List<String> getAccessCodeTokensAACList() {
        return accessCodeTokensAACList;
    }

    /**
     * @return Returns the list of localized Scopia access code tokens.
     */
    public List<String> getAccessCodeTokensScopiaList() {
            return accessCodeTokensScopiaList;
    }

    /**
     * @return Returns the list of localized Scopia PIN access code tokens.
     */
    public List<String> getAccessCodeTokensScopiaPinList() {
            return accessCodeTokensScopiaPinList;
    }

    public Pattern getLabeledValueRegexPattern() {
        return labeledValueRegexPattern;
    }

}
