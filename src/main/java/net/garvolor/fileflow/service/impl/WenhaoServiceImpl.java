/*
 * Keeps yearly number counters, each a name, a year (nian) and a current number (hao), and serves
 * them through listing, lookup, name checks, deletion and saving. Every write goes through save,
 * which copies only name, nian and hao, adds the logged-in person's name and a text timestamp, and
 * reports the outcome in a map instead of throwing. The counter methods read the record for a name
 * and year, set hao and write it back through saveOrThrow, which turns a failed save into an
 * exception so the write transaction does not commit.
 */
package net.garvolor.fileflow.service.impl;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.garvolor.fileflow.entity.Wenhao;
import net.garvolor.fileflow.repository.jpa.WenhaoRepository;
import net.garvolor.fileflow.service.WenhaoService;
import net.garvolor.model.Person;
import net.garvolor.y9.Y9LoginPersonHolder;
import net.garvolor.y9.util.Y9Guid;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Read-only by default; methods that write override this.
 */
@Transactional(readOnly = true)
@Service("wenhaoService")
public class WenhaoServiceImpl implements WenhaoService {
    @Autowired
    private WenhaoRepository wenhaoRepository;

    @Override
    public List<Wenhao> findAll() {
        // createTime is stored as "yyyy-MM-dd HH:mm:ss" text, so ascending text order is also time
        // order.
        return wenhaoRepository.findAllByOrderByCreateTimeAsc();
    }

    @Override
    public Wenhao findOne(String id) {
        return wenhaoRepository.findById(id).orElse(null);
    }

    /**
     * Returns true when the check passes. With an id, it is true only if that record exists and
     * the name is not looked at. Without an id, it is true only if no record already has that
     * name.
     */
    @Override
    public boolean checkName(String id, String name) {
        if (StringUtils.isNotEmpty(id)) {
            Optional<Wenhao> owOptional = wenhaoRepository.findById(id);
            if (owOptional.isPresent()) {
                return true;
            } else {
                return false;
            }
        } else {
            Wenhao w = wenhaoRepository.findByName(name);
            if (w == null) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Transactional(readOnly = false)
    @Override
    public void removeWenhao(String[] ids) {
        // ids must not be null. Every id is deleted inside this one write transaction.
        for (String id : ids) {
            wenhaoRepository.deleteById(id);
        }
    }

    @Override
    public Map<String, Object> getNumber(String custom, String characterValue, Integer year, Integer common, String itemId) {
        return null;
    }

    @Override
    public Integer checkNumberStr(String characterValue, String custom, Integer year, Integer numberTemp, String itemId, Integer common, String processSerialNumber) {
        return null;
    }

    @Override
    public Page<Wenhao> list(int rows, int page) {
        Sort sort = Sort.by(Sort.Direction.ASC, "createTime");
        // page is 1-based here, but PageRequest is 0-based: page 1 with rows 20 gives records 0 to
        // 19. Page 0 gives a negative index, which PageRequest.of rejects.
        PageRequest pageable = PageRequest.of(page - 1, rows, sort);
        return wenhaoRepository.findAll(pageable);
    }

    @Transactional(readOnly = false)
    @Override
    public Map<String, Object> save(Wenhao wenhao) {
        Map<String, Object> map = new HashMap<String, Object>();
        // The map starts as a failure and is switched only after the repository save returns. Any
        // exception leaves the failure result in place, such as an id with no stored record.
        map.put("sucess", false);
        map.put("msg", "保存失败!");
        try {
            Person person = Y9LoginPersonHolder.getPerson();
            String id = wenhao.getId();
            // personName is null when no one is logged in.
            String personName = person == null ? null : person.getName();
            // An update copies only name, nian and hao, and leaves createTime as it was.
            if (StringUtils.isNotEmpty(id)) {
                Wenhao oldow = this.findOne(id);
                oldow.setUserName(personName);
                oldow.setName(wenhao.getName());
                oldow.setNian(wenhao.getNian());
                oldow.setHao(wenhao.getHao());
                oldow.setUpdateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                wenhaoRepository.save(oldow);
                map.put("sucess", true);
                map.put("msg", "保存成功!");
                map.put("organWord", oldow);
            } else {
                // A new record gets a fresh guid and createTime. No other fields from the input
                // are copied besides name, nian and hao, so updateTime stays unset.
                Wenhao newOW = new Wenhao();
                newOW.setId(Y9Guid.genGuid());
                newOW.setCreateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                newOW.setUserName(personName);
                newOW.setName(wenhao.getName());
                newOW.setNian(wenhao.getNian());
                newOW.setHao(wenhao.getHao());
                wenhaoRepository.save(newOW);
                map.put("sucess", true);
                map.put("msg", "保存成功!");
                map.put("organWord", newOW);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    @Transactional(readOnly = false)
    @Override
    public Integer findByNameAndNian(String name, Integer year) {
        Wenhao wenhao = wenhaoRepository.findByNameAndNian(name, year);
        // Returns the number to use now and stores the next one. A stored hao of 7 returns 7 and
        // keeps 8. With no record, it returns 1 and creates a record with hao 2. A record whose
        // hao is null also returns 1 and stores 2.
        Integer hao = 1;
        if (wenhao != null && wenhao.getHao() != null) {
            hao = wenhao.getHao();
        } else if (wenhao == null) {
            wenhao = new Wenhao();
            wenhao.setName(name);
        }
        wenhao.setNian(year);
        wenhao.setHao((hao + 1));
        // A record that was found keeps its id, so save updates it; a new record has no id, so
        // save inserts it with a fresh id.
        saveOrThrow(wenhao);
        return hao;
    }

    @Transactional(readOnly = false)
    @Override
    public Integer findByNameAndNian4Xzcf(String name, Integer nowYear) {
        Wenhao wenhao = wenhaoRepository.findByNameAndNian(name, nowYear);
        // Reads the number without advancing it: a stored hao of 7 returns 7 and writes nothing.
        // When there is no record or no number, a new record with hao 1 is saved and 1 is
        // returned.
        Integer hao = 1;
        if (wenhao != null && wenhao.getHao() != null) {
            hao = wenhao.getHao();
        } else {
            wenhao = new Wenhao();
            wenhao.setName(name);
            wenhao.setNian(nowYear);
            wenhao.setHao(hao);
            saveOrThrow(wenhao);
        }
        return hao;
    }

    @Override
    public Wenhao findByNameAndNianAndHao(String name, Integer nowYear, Integer hao) {
        // Returns the record that matches all three fields, or null.
        Wenhao wenhao = wenhaoRepository.findByNameAndNianAndHao(name, nowYear, hao);
        if (wenhao != null) {
            return wenhao;
        }
        return null;
    }

    @Transactional(readOnly = false)
    @Override
    public Wenhao saveDocNum4Xzcf(String name, Integer nowYear, String hao) {
        Wenhao wenhao = wenhaoRepository.findByNameAndNian(name, nowYear);
        // The caller's number is checked against the stored one as text, so "5" matches a stored
        // 5. Only on a match is the counter advanced; otherwise the record is returned unchanged,
        // or null if none exists.
        if (wenhao != null && hao.equals(wenhao.getHao().toString())) { // 先验证
            wenhao.setHao(wenhao.getHao() + 1); // 成文标志号加1成功，字号等于加1前的hao
            saveOrThrow(wenhao);
        }
        return wenhao;
    }

    private void saveOrThrow(Wenhao wenhao) {
        // save signals failure through its result map, not an exception. This turns a failed map
        // into an IllegalStateException that carries the message. Because the exception is
        // unchecked, the caller's write transaction rolls back.
        Map<String, Object> result = this.save(wenhao);
        if (!Boolean.TRUE.equals(result.get("sucess"))) {
            throw new IllegalStateException(String.valueOf(result.get("msg")));
        }
    }
}
