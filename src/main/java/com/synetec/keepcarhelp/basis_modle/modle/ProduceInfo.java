/*
 * A material record made entirely of public strings, numeric values included. It holds identity
 * and codes, brand, category and type, unit, fitting cars, images, lower and upper limits, weight
 * and a set of named prices. SelectProduceAdapt shows only name, code and drawingno.
 */
package com.synetec.keepcarhelp.basis_modle.modle;

import java.io.Serializable;

public class ProduceInfo implements Serializable {
    public String id, name, code, barcode, drawingno, spec, brandname, categoryid, categoryname, typeid_, typename, unitname, addressname, defaultcarname, fitcarname, defaultimage, imgurls, featurecodes, packnumber, standardnumber, lowerlimit, upperlimit, weight, remark, retailprice, batchprice, consultprice, counterclaimprice, lastpurprice, standbyprice1, standbyprice2, standbyprice3, transferprice, wholesaleprice, xpartsprice;
}
