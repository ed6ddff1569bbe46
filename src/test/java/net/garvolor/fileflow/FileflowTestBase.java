package net.garvolor.fileflow;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import net.garvolor.y9.util.InetAddressUtil;

import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * One application context for all tests, on the MariaDB that .ci/run starts (Elasticsearch data of its
 * own, new for each run, as the engine's ids start again on a clean database), with Motan on its own
 * port so that a running program does not clash with the tests.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(properties = {"y9.motan.port=${FILEFLOW_TEST_MOTAN_PORT:18012}", "spring.thymeleaf.cache=true",
    "y9.elasticsearch.home=target/elasticsearch-test/${random.uuid}"})
@AutoConfigureMockMvc
public abstract class FileflowTestBase {

    static {
        // the node that runs the scheduled statistics is this machine
        System.setProperty("y9.app.itemAdmin.scheduleServerIp", InetAddressUtil.getLocalAddress().getHostAddress());
    }

    /** The seed's tenant and people (stubs/src/main/resources/stubs/org-data.sql). */
    protected static final String TENANT = "t-demo";
    protected static final String ZHANG = "p-zhang";

    @Autowired
    protected MockMvc mockMvc;

    @Autowired
    protected MotanClients motan;

    @Autowired
    protected OrgFixture org;

    private final ObjectMapper json = new ObjectMapper();

    /** Performs the request as the seed's p-admin of t-demo and reads the JSON answer. */
    protected <T> T json(MockHttpServletRequestBuilder request, TypeReference<T> type) throws Exception {
        String body = mockMvc.perform(request.header("auth-tenantId", TENANT).header("auth-userId", "p-admin"))
            .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
        return json.readValue(body, type);
    }

    protected Map<String, Object> jsonMap(MockHttpServletRequestBuilder request) throws Exception {
        return json(request, new TypeReference<Map<String, Object>>() {});
    }

    protected List<Map<String, Object>> jsonList(MockHttpServletRequestBuilder request) throws Exception {
        return json(request, new TypeReference<List<Map<String, Object>>>() {});
    }

    /** Performs the request as p-admin of t-demo and gives the page it renders. */
    protected String page(MockHttpServletRequestBuilder request) throws Exception {
        return mockMvc.perform(request.header("auth-tenantId", TENANT).header("auth-userId", "p-admin"))
            .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
    }
}
