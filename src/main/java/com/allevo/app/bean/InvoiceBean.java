/*
 * Holds the invoice a user attaches to an order, as one Serializable object that moves between the
 * order and invoice screens. is_invoice says whether an invoice is wanted at all. is_paper chooses
 * which group of fields applies: the title and tax number of an ordinary invoice, or the company
 * and bank details plus the addressee of a VAT invoice. The addressee region is stored three ways:
 * as codes, as separate names and as one combined text.
 */
package com.allevo.app.bean;

import java.io.Serializable;

/**
 * The invoice the user asks for with an order, passed between the order and invoice screens.
 */
public class InvoiceBean implements Serializable {

    /** 0 = no invoice, 1 = invoice */
    private int is_invoice;
    /** 0 = ordinary invoice (title, tax number), 1 = VAT invoice (qualification, addressee) */
    private int is_paper;
    /** 1 = company, 0 = personal */
    private int invoice_type;
    /** invoice title */
    private String name;
    /** taxpayer number on an ordinary invoice */
    private String number;
    /**
     * This field starts the VAT invoice group. It covers the unit name, the taxpayer id, the
     * registered address and phone, and the bank details, and it is used when is_paper is 1.
     */
    private String unit_name;
    /**
     * This is separate from number, which holds the tax number of an ordinary invoice, so each
     * invoice kind keeps its own field.
     */
    private String taxpayer_identification_number;
    private String registered_address;
    private String registered_phone;
    private String account_opening_bank;
    private String bank_account;
    /**
     * The addressee fields say where a VAT invoice is sent, and they also belong to the is_paper 1
     * case.
     */
    private String addressee_name;
    private String addressee_phone;
    /** province, city and district as one text */
    private String located_region;
    /**
     * This is the street-level part of the address, and located_region holds the area text.
     */
    private String addressee_detailed_address;
    /**
     * These three names mirror the region codes below. Nothing keeps them in step with the codes
     * or with located_region, so all of them are set together when the region changes.
     */
    private String province_name;
    private String city_name;
    private String region_name;
    /**
     * The region codes are longs, like the address codes in AddressBean. An unset code is 0.
     */
    private long province;
    private long city;
    private long region;

    /**
     * A new InvoiceBean starts with every int at 0, which means no invoice, an ordinary invoice
     * and a personal invoice.
     */
    public int getIs_invoice() {
        return is_invoice;
    }

    public void setIs_invoice(int is_invoice) {
        this.is_invoice = is_invoice;
    }

    public int getIs_paper() {
        return is_paper;
    }

    public void setIs_paper(int is_paper) {
        this.is_paper = is_paper;
    }

    public int getInvoice_type() {
        return invoice_type;
    }

    public void setInvoice_type(int invoice_type) {
        this.invoice_type = invoice_type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public String getTaxpayer_identification_number() {
        return taxpayer_identification_number;
    }

    public void setTaxpayer_identification_number(String taxpayer_identification_number) {
        this.taxpayer_identification_number = taxpayer_identification_number;
    }

    public String getRegistered_address() {
        return registered_address;
    }

    public void setRegistered_address(String registered_address) {
        this.registered_address = registered_address;
    }

    public String getRegistered_phone() {
        return registered_phone;
    }

    public void setRegistered_phone(String registered_phone) {
        this.registered_phone = registered_phone;
    }

    public String getAccount_opening_bank() {
        return account_opening_bank;
    }

    public void setAccount_opening_bank(String account_opening_bank) {
        this.account_opening_bank = account_opening_bank;
    }

    public String getBank_account() {
        return bank_account;
    }

    public void setBank_account(String bank_account) {
        this.bank_account = bank_account;
    }

    public String getAddressee_name() {
        return addressee_name;
    }

    public void setAddressee_name(String addressee_name) {
        this.addressee_name = addressee_name;
    }

    public String getAddressee_phone() {
        return addressee_phone;
    }

    public void setAddressee_phone(String addressee_phone) {
        this.addressee_phone = addressee_phone;
    }

    public String getLocated_region() {
        return located_region;
    }

    public void setLocated_region(String located_region) {
        this.located_region = located_region;
    }

    public String getAddressee_detailed_address() {
        return addressee_detailed_address;
    }

    public void setAddressee_detailed_address(String addressee_detailed_address) {
        this.addressee_detailed_address = addressee_detailed_address;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public long getProvince() {
        return province;
    }

    public void setProvince(long province) {
        this.province = province;
    }

    public long getCity() {
        return city;
    }

    public void setCity(long city) {
        this.city = city;
    }

    public long getRegion() {
        return region;
    }

    public void setRegion(long region) {
        this.region = region;
    }
}
