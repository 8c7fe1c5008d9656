package com.mopub.mraid2;

public class Route
{
    public String network;
    public int prefixLength;

    public Route(String network, String netmaskStr)
    {
        this.network = network;
        long netmask = 4294967296L + ipToLong(netmaskStr);
        int prefixlen = 0;
        while ((netmask & 1) == 0)
        {
            prefixlen++;
            netmask >>= 1;
        }
        if (netmask != (0x1FFFFFFFFL >> prefixlen))
        {
            prefixLength = 32;
        } else
            prefixLength = (32 - prefixlen);
    }

    @Override
    public String toString()
    {
        return String.format("", network, prefixLength);
    }

    public static long ipToLong(String ipAddress)
    {
        String[] ip = ipAddress.split("\\.");
        long result = 0;
        result += Long.parseLong(ip[0]) << 24;
        result += Integer.parseInt(ip[1]) << 16;
        result += Integer.parseInt(ip[2]) << 8;
        result += Integer.parseInt(ip[3]);
        return result;
    }

    public long toLong()
    {
        return ipToLong(network);
    }
}
