/*
 * End-to-end tests that start the example application on a random port and call it over HTTP with
 * TestRestTemplate. They check status codes, the idTransaction, serviceMessage and errorMessage
 * headers, and JSON bodies. FailingController is imported to reach error mappings, and the two
 * client timeout properties set in the annotation are read back from the library's
 * RestTemplateBuilder. All tests share one application context and therefore one item map, so each
 * test uses its own names; createThenFind and upload both use book but do not depend on each
 * other.
 */
package com.talveto.commons.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.talveto.commons.ws.config.WsConfiguration;
import com.talveto.commons.ws.rest.MSGenericRestController;
import com.talveto.commons.ws.util.exception.UnauthorizedException;

import java.util.Arrays;

import org.apache.http.client.config.RequestConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.client.RestTemplateBuilder;
import org.springframework.context.annotation.Import;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * The timeouts are given in seconds; the last test expects them as 7000 and 9000 milliseconds.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
        "ms.ws.rest.client.connectTimeout.seconds=7", "ms.ws.rest.client.readTimeout.seconds=9" })
@Import(ItemControllerTest.FailingController.class)
public class ItemControllerTest {

    /** Reaches the error mappings that no example call reaches. */
    @RestController
    static class FailingController extends MSGenericRestController {
        /**
         * Passes a fixed transaction id, fail-1, so the test can check that it is echoed.
         * UnauthorizedException is expected to give 401, and any other exception 500.
         */
        @PostMapping("/fail/{kind}")
        public Object fail(@PathVariable String kind) {
            return manageException("unauthorized".equals(kind) ? new UnauthorizedException("Who are you")
                    : new IllegalStateException("broken"), "fail-1");
        }
    }

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    @Qualifier(WsConfiguration.REST_TEMPLATE_BUILDER_DEFAULT_NAME)
    private RestTemplateBuilder restTemplateBuilder;

    // Sets the JSON content type on the caller's headers, so an idTransaction header that the
    // caller added travels along with it.
    private ResponseEntity<String> post(String json, HttpHeaders headers) {
        headers.setContentType(MediaType.APPLICATION_JSON);
        return rest.exchange("/items", HttpMethod.POST, new HttpEntity<>(json, headers), String.class);
    }

    private ResponseEntity<String> post(String json) {
        return post(json, new HttpHeaders());
    }

    @Test
    public void createThenFind() {
        // Single quotes are not standard JSON, yet a 201 is expected, so the service's JSON reader
        // accepts them; the reply uses double quotes.
        ResponseEntity<String> created = post("{'name':'book','type':1,'date':'25/12/2020'}");
        assertEquals(HttpStatus.CREATED, created.getStatusCode());
        // Without an incoming idTransaction header, the id is the handler method name, an
        // underscore and a 36-character UUID-shaped value.
        assertTrue(created.getHeaders().getFirst("idTransaction").matches("create_[0-9a-f-]{36}"));
        assertEquals("Item book created", created.getHeaders().getFirst("serviceMessage"));
        // The date comes back in the same day/month/year text it was sent in, so reading and
        // writing use one pattern.
        assertEquals("{\"name\":\"book\",\"type\":1,\"date\":\"25/12/2020\"}", created.getBody());

        ResponseEntity<String> found = rest.getForEntity("/items?name=book", String.class);
        assertEquals(HttpStatus.OK, found.getStatusCode());
        assertEquals(created.getBody(), found.getBody());
        // The same handler also answers under the /service prefix.
        assertEquals(HttpStatus.OK, rest.getForEntity("/service/items?name=book", String.class).getStatusCode());
    }

    @Test
    public void givenIdTransactionComesBack() {
        HttpHeaders headers = new HttpHeaders();
        headers.set("idTransaction", "abc-123");
        // Standard JSON this time, and type 2 is MUSIC.
        ResponseEntity<String> created = post("{\"name\":\"given\",\"type\":2}", headers);
        assertEquals(HttpStatus.CREATED, created.getStatusCode());
        assertEquals("abc-123", created.getHeaders().getFirst("idTransaction"));
    }

    @Test
    public void refusedCreations() {
        ResponseEntity<String> blank = post("{\"name\":\" \",\"type\":1}");
        assertEquals(HttpStatus.BAD_REQUEST, blank.getStatusCode());
        // The IllegalArgumentException from Assert.hasText arrives as an InvalidDataException in
        // the errorMessage header, with the class name first.
        assertTrue(blank.getHeaders().getFirst("errorMessage").startsWith("com.talveto.commons.ws.util.exception.InvalidDataException: Item name is blank"));

        // Type 9 fails the InMSGenericEnum check on Item, so the answer is 400 without the item
        // being stored.
        assertEquals(HttpStatus.BAD_REQUEST, post("{\"name\":\"odd\",\"type\":9}").getStatusCode());

        assertEquals(HttpStatus.CREATED, post("{\"name\":\"twice\",\"type\":1}").getStatusCode());
        // The second create with the same name hits putIfAbsent and gives 409 with the bundle
        // message.
        ResponseEntity<String> duplicate = post("{\"name\":\"twice\",\"type\":1}");
        assertEquals(HttpStatus.CONFLICT, duplicate.getStatusCode());
        assertEquals("Item twice exists already", duplicate.getHeaders().getFirst("serviceMessage"));
    }

    @Test
    public void refusedFinds() {
        ResponseEntity<String> unknown = rest.getForEntity("/items?name=nothing", String.class);
        // A missing item gives 204 and not 404, and the reason travels in a header because the
        // response has no body.
        assertEquals(HttpStatus.NO_CONTENT, unknown.getStatusCode());
        assertEquals("Item nothing not found", unknown.getHeaders().getFirst("serviceMessage"));
        assertTrue(unknown.getHeaders().getFirst("idTransaction").startsWith("find_"));

        // Leaving out the required name parameter is refused before the handler runs, yet an
        // idTransaction header is still sent.
        ResponseEntity<String> missing = rest.getForEntity("/items", String.class);
        assertEquals(HttpStatus.BAD_REQUEST, missing.getStatusCode());
        assertNotNull(missing.getHeaders().getFirst("idTransaction"));
        // A type of abc cannot be converted to Integer and is also answered with 400.
        assertEquals(HttpStatus.BAD_REQUEST, rest.getForEntity("/items?name=x&type=abc", String.class).getStatusCode());
    }

    @Test
    public void upload() {
        MultiValueMap<String, Object> parts = new LinkedMultiValueMap<>();
        // ByteArrayResource has no file name of its own, so getFilename is overridden to send the
        // part as a file named hello.txt.
        parts.add("file", new ByteArrayResource("hello".getBytes()) {
            @Override
            public String getFilename() {
                return "hello.txt";
            }
        });
        ResponseEntity<String> uploaded = rest.postForEntity("/items/book/file", parts, String.class);
        assertEquals(HttpStatus.OK, uploaded.getStatusCode());
        // size is 5, the byte count of hello.
        assertEquals("{\"item\":\"book\",\"fileName\":\"hello.txt\",\"size\":5}", uploaded.getBody());
    }

    @Test
    public void corsPreflightExposesTheHeaders() {
        HttpHeaders headers = new HttpHeaders();
        // An Origin header together with Access-Control-Request-Method on an OPTIONS request makes
        // this a CORS preflight.
        headers.setOrigin("http://client.test");
        headers.setAccessControlRequestMethod(HttpMethod.POST);
        ResponseEntity<String> preflight = rest.exchange("/items", HttpMethod.OPTIONS, new HttpEntity<>(headers), String.class);
        assertEquals(HttpStatus.OK, preflight.getStatusCode());
        // Browsers let scripts read only exposed response headers, so all three custom headers
        // must be listed.
        assertTrue(preflight.getHeaders().getAccessControlExposeHeaders()
                .containsAll(Arrays.asList("idTransaction", "serviceMessage", "errorMessage")));
    }

    @Test
    public void unauthorizedAndUnexpectedErrors() {
        ResponseEntity<String> unauthorized = rest.postForEntity("/fail/unauthorized", null, String.class);
        assertEquals(HttpStatus.UNAUTHORIZED, unauthorized.getStatusCode());
        assertEquals("fail-1", unauthorized.getHeaders().getFirst("idTransaction"));

        ResponseEntity<String> unexpected = rest.postForEntity("/fail/other", null, String.class);
        assertEquals(HttpStatus.INTERNAL_SERVER_ERROR, unexpected.getStatusCode());
        // Exceptions that match no specific mapping carry the generic service message Error.
        assertEquals("Error", unexpected.getHeaders().getFirst("serviceMessage"));
    }

    @Test
    public void restTemplateTimeoutsFollowTheProperties() {
        Object factory = restTemplateBuilder.build().getRequestFactory();
        // The request factory keeps its timeouts in a private requestConfig field, so the test
        // reads it by reflection as Apache HttpClient's RequestConfig.
        RequestConfig config = (RequestConfig) ReflectionTestUtils.getField(factory, "requestConfig");
        // 7 seconds from the property becomes 7000 ms, and the read timeout of 9 seconds appears
        // as the socket timeout of 9000 ms.
        assertEquals(7000, config.getConnectTimeout());
        assertEquals(9000, config.getSocketTimeout());
    }
}
