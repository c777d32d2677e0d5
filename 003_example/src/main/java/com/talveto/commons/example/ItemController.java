/*
 * Serves items held in a map keyed by name: create stores an item, find looks one up, and upload
 * reports a file's name and size without storing anything. Each handler reads the transaction id
 * that the request holds under the inherited idTransaction attribute name and passes it to the
 * inherited responseAdapter with the body. In create and find, failures become exceptions that the
 * inherited manageException turns into a response; user-facing messages come from the message
 * bundle by key, with the item name as the argument.
 */
package com.talveto.commons.example;

import com.talveto.commons.ws.rest.MSGenericRestController;
import com.talveto.commons.ws.util.exception.NoDataFoundException;
import com.talveto.commons.ws.util.exception.ObjectAlreadyExistsException;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.util.Assert;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * Keeps items in memory, by name.
 */
@RestController
@RequestMapping("/items")
public class ItemController extends MSGenericRestController {

    /**
     * Shared by all requests; putIfAbsent below makes the duplicate check and the insert one
     * atomic step on the ConcurrentHashMap.
     */
    private final Map<String, Item> items = new ConcurrentHashMap<>();

    @PostMapping
    public ResponseEntity<?> create(@Valid @RequestBody Item item, HttpServletRequest request) {
        // When the caller sends no idTransaction header, the tests see one built from the handler
        // name, for example create_ followed by 36 hex digits and dashes.
        String id = (String) request.getAttribute(idTransaction);
        try {
            // Assert.hasText throws IllegalArgumentException for a null, empty or whitespace-only
            // name such as " "; the catch below hands it to manageException, and the caller
            // receives a 400.
            Assert.hasText(item.getName(), "Item name is blank");
            // putIfAbsent returns the item already stored under that name, so a second create of
            // the same name leaves the first item in place and throws.
            if (items.putIfAbsent(item.getName(), item) != null) {
                throw new ObjectAlreadyExistsException(getMessageBundle("item.exists", new Object[] { item.getName() }));
            }
            // This form also takes a service message, which the tests read back from the
            // serviceMessage header.
            return responseAdapter.getResponseRest(HttpStatus.CREATED, id, item,
                    getMessageBundle("item.created", new Object[] { item.getName() }), null);
        } catch (Exception e) {
            return manageException(e, id);
        }
    }

    @GetMapping
    public ResponseEntity<?> find(@RequestParam String name, @RequestParam(required = false) Integer type,
            HttpServletRequest request, HttpServletResponse response) {
        String id = (String) request.getAttribute(idTransaction);
        try {
            Item item = items.get(name);
            // An item stored under the name but with a different type counts as not found; without
            // a type parameter, only the name is matched.
            if (item == null || (type != null && !type.equals(item.getType()))) {
                throw new NoDataFoundException(getMessageBundle("item.notFound", new Object[] { name }));
            }
            return responseAdapter.getResponseRest(HttpStatus.OK, id, item);
        } catch (Exception e) {
            return manageException(e, id, response);
        }
    }

    @PostMapping("/{name}/file")
    public ResponseEntity<?> upload(@PathVariable String name, @RequestParam MultipartFile file, HttpServletRequest request) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("item", name);
        body.put("fileName", file.getOriginalFilename());
        body.put("size", file.getSize());
        return responseAdapter.getResponseRest(HttpStatus.OK, (String) request.getAttribute(idTransaction), body);
    }
}
