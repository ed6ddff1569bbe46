/*
 * Shared fixture for the item tests. It saves items tied to a process key under the test tenant.
 * It can redeploy the bundled BPMN under a new key, which gives a test definitions no other test
 * touches. It also wraps MockMvc calls: perform adds the tenant and user headers, requires status
 * 200 and returns the body, and map and list parse that body with Jackson. A test usually creates
 * an item, looks up the latest definition id, then drives pages through these helpers.
 */
package net.garvolor.fileflow.item;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import net.garvolor.fileflow.FileflowTestBase;
import net.garvolor.fileflow.entity.SpmApproveItem;
import net.garvolor.fileflow.repository.jpa.SpmApproveItemRepository;

import org.flowable.engine.RepositoryService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.util.StreamUtils;

/**
 * The item configuration jobs: items on the shipped process "shouwen" (or on a copy of it under a key
 * of the test's own, when the test deploys new versions), pages called as user p-zhang.
 */
public abstract class ItemTestBase extends FileflowTestBase {

    protected static final String KEY = "shouwen";

    protected final ObjectMapper json = new ObjectMapper();

    @Autowired
    protected ItemClients clients;

    @Autowired
    private SpmApproveItemRepository itemRepository;

    @Autowired
    private RepositoryService repositoryService;

    /**
     * Appends a hyphen and the first 8 characters of a random UUID, so names differ between runs.
     * Callers that use the result as a process key strip the hyphens.
     */
    protected static String unique(String name) {
        return name + "-" + UUID.randomUUID().toString().substring(0, 8);
    }

    protected SpmApproveItem item(String processKey) {
        return item(processKey, "fileflow");
    }

    /**
     * Each call saves a new item with a random id and a unique name. workflowGuid holds the
     * process key, not a definition id.
     */
    protected SpmApproveItem item(String processKey, String systemName) {
        SpmApproveItem item = new SpmApproveItem();
        item.setId(UUID.randomUUID().toString());
        item.setTenantId(TENANT);
        item.setName(unique("收文"));
        item.setSystemName(systemName);
        item.setWorkflowGuid(processKey);
        return itemRepository.save(item);
    }

    /** Deploys the shipped process once more under a key of its own; returns the key. */
    protected String deployCopy(String key) throws IOException {
        try (InputStream in = getClass().getResourceAsStream("/processes/shouwen.bpmn20.xml")) {
            // Only the exact text id="shouwen" is replaced, so the copy deploys under the new key.
            // Deploying the same key again adds a new version.
            String xml = StreamUtils.copyToString(in, StandardCharsets.UTF_8).replace("id=\"shouwen\"", "id=\"" + key + "\"");
            repositoryService.createDeployment().addString(key + ".bpmn20.xml", xml).deploy();
        }
        return key;
    }

    /**
     * A key with no deployment gives null from singleResult, so getId throws.
     */
    protected String latestId(String key) {
        return repositoryService.createProcessDefinitionQuery().processDefinitionKey(key).latestVersion().singleResult()
            .getId();
    }

    protected String perform(MockHttpServletRequestBuilder request) throws Exception {
        // Any non-200 response fails the test here, before parsing.
        return mockMvc.perform(request.header("auth-tenantId", TENANT).header("auth-userId", ZHANG))
            .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
    }

    protected Map<String, Object> map(MockHttpServletRequestBuilder request) throws Exception {
        return json.readValue(perform(request), new TypeReference<Map<String, Object>>() {});
    }

    protected List<Map<String, Object>> list(MockHttpServletRequestBuilder request) throws Exception {
        return json.readValue(perform(request), new TypeReference<List<Map<String, Object>>>() {});
    }

    /**
     * Returns the first node with that key, or null if there is none; tests use the null to assert
     * that a node is missing.
     */
    protected static Map<String, Object> node(List<Map<String, Object>> nodes, String taskDefKey) {
        return nodes.stream().filter(n -> taskDefKey.equals(n.get("taskDefKey"))).findFirst().orElse(null);
    }
}
