package net.garvolor.fileflow;

import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;

/**
 * One application context for all tests, on the MariaDB that .ci/run starts, with Motan on its own
 * port so that a running program does not clash with the tests.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(properties = {"y9.motan.port=${FILEFLOW_TEST_MOTAN_PORT:18012}", "spring.thymeleaf.cache=true"})
@AutoConfigureMockMvc
public abstract class FileflowTestBase {

    /** The seed's tenant and people (stubs/src/main/resources/stubs/org-data.sql). */
    protected static final String TENANT = "t-demo";
    protected static final String ZHANG = "p-zhang";

    @Autowired
    protected MockMvc mockMvc;

    @Autowired
    protected MotanClients motan;
}
