package com.mopub.mraid2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.LocalServerSocket;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import com.zalvilor.commonlibrary.utils.NetUtils;
import com.zalvilor.commonlibrary.utils.StringDecoder;
import com.zalvilor.commonlibrary.utils.events.StateEvent;
import com.valdetor.lib.R;
import com.valdetor.lib.openvpn.OpenVpnState;

import org.greenrobot.eventbus.EventBus;
import com.zalvilor.commonlibrary.utils.ServerSettings;

import java.io.IOException;
import java.util.ArrayList;

public class OpenVpnService extends VpnService {

    private int mtu;

    private String searchDomain = null;

    private Route localAddress = null;

    private String cidrAddress = null;

    private OpenVpnProcessThread openVpnThread = null;

    private OpenVpnState socketThread = null;

    private NetworkSateReceiver networkReceiver = null;

    private ArrayList<String> dnsServers = new ArrayList<>();
    private ArrayList<String> extraRoutes = new ArrayList<>();

    private ArrayList<Route> includedRoutes = new ArrayList<>();
    private static String socketName = StringDecoder.decode("");

    private static OpenVpnService instance = null;

    // Held so that its finalizer does not close the socket the server socket listens on.
    private LocalSocket localSocket = null;

    public OpenVpnService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        networkReceiver = new NetworkSateReceiver(this);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try
        {
            localSocket.close();
            socketThread.close();
            socketThread.interrupt();
        } catch (Exception ex)
        {
        } finally
        {
            socketThread = null;
        }

        LocalServerSocket localServerSockets = createLocalSocket(2);


        if (localServerSockets != null)
        {
            if (socketThread == null)
            {
                socketThread = new OpenVpnState(localServerSockets, OpenVpnService.this);
                socketThread.start();
            }
            try
            {
                openVpnThread.interrupt();
            } catch (Exception ex)
            {
            } finally
            {
                openVpnThread = null;
            }
            if (openVpnThread == null)
            {
                openVpnThread = new OpenVpnProcessThread(this);
                openVpnThread.start();
            }
        }
        return START_NOT_STICKY;
    }

    public static void stopInstance() {
        if (instance != null) {
            instance.shutdown();
            instance = null;
        }
    }

    public void shutdown()
    {
        if (openVpnThread != null)
        {
            openVpnThread.stopProcess();
            try
            {
                if (openVpnThread.isAlive())
                {
                    openVpnThread.interrupt();
                }
            } catch (Exception ex)
            {
                logError(ex.getMessage());
            }
            openVpnThread = null;
        }

        try
        {
            if (networkReceiver != null)
            {
                unregisterReceiver(networkReceiver);
            }
        } catch (Exception ex)
        {
            ex.printStackTrace();
        } finally
        {
            networkReceiver = null;
        }

        try
        {
            if (socketThread != null)
            {
                socketThread.close();
            }
        } catch (Exception ex)
        {
        }

        try
        {
            if (socketThread.isAlive())
            {
                socketThread.interrupt();
            }
        } catch (Exception ex)
        {
            logError(ex.getMessage());
        } finally
        {
            socketThread = null;
        }

        stopSelf();
        stopForeground(true);
        includedRoutes.clear();
        extraRoutes.clear();
        localAddress = null;
        cidrAddress = null;
        searchDomain = null;
    }

    private LocalServerSocket createLocalSocket(int retries) {
        String name = getSocketPath(this);
        localSocket = new LocalSocket();
        LocalServerSocket server = null;
        while (retries > 0 && !localSocket.isConnected()) {
            try {
                localSocket.bind(new LocalSocketAddress(name,
                        LocalSocketAddress.Namespace.FILESYSTEM));
            } catch (IOException ioException) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException interruptedException) {
                }
            }
            retries--;
        }
        try {
            server = new LocalServerSocket(localSocket.getFileDescriptor());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return server;
    }

    /** The management socket that the OpenVPN program reports to (its config names it). */
    public static String getSocketPath(Context context) {
        return context.getCacheDir().getAbsolutePath() + "/" + ServerSettings.url("ovpn.socket", socketName);
    }

   public ParcelFileDescriptor establish() {
       VpnService.Builder builder = new VpnService.Builder();

        if (mtu > 0)
            builder.setMtu(mtu);
       if (localAddress != null || cidrAddress != null)
       {
           if (localAddress != null)
               builder.addAddress(localAddress.network, localAddress.prefixLength);
           if (cidrAddress != null)
           {
               String[] cidr = cidrAddress.split("/");
               builder.addAddress(cidr[0], Integer.parseInt(cidr[1]));
           }
           for (String dns : dnsServers)
           {
               try
               {
                   builder.addDnsServer(dns);
               } catch (IllegalArgumentException ignored)
               {
               }
           }
           synchronized (this)
           {
               for (Route route : includedRoutes)
               {
                   try
                   {
                       builder.addRoute(route.network, route.prefixLength);
                   } catch (IllegalArgumentException ex)
                   {
                       logError(route + " " + ex.getLocalizedMessage());
                   }
               }
           }
           for (String extra : extraRoutes)
           {
               try
               {
                   String[] parts = extra.split("/");
                   builder.addRoute(parts[0], Integer.parseInt(parts[1]));
               } catch (IllegalArgumentException ignored)
               {
               }
           }

           if (searchDomain != null)
               builder.addSearchDomain(searchDomain);

           String tag = getString(R.string.app_name);
           if (localAddress != null)
               tag += " - " + localAddress;
           if (cidrAddress != null)
               tag += " - " + cidrAddress;
               builder.setSession(tag);

           dnsServers.clear();

           includedRoutes.clear();
           extraRoutes.clear();
           localAddress = null;
           cidrAddress = null;
           searchDomain = null;

           ParcelFileDescriptor pfdDescriptor = null;
           try
           {
               pfdDescriptor = builder.establish();

           } catch (Exception ex)
           {

           }
           return pfdDescriptor;
       }
       return null;
    }

    public void addDnsServer(String dns) {
        dnsServers.add(dns);
    }

    public void setSearchDomain(String domain) {
        if (searchDomain == null)
            searchDomain = domain;
    }

    public void addRoute(String dest, String mask) {
        synchronized (this) {
            Route route = new Route(dest, mask);
                includedRoutes.add(route);
        }
    }

    public void addRouteEntry(String cidrentry) {
        extraRoutes.add(cidrentry);
    }

    public void setLocalAddress(String net, String mask, int mtu, String mode) {
        localAddress = new Route(net, mask);
        this.mtu = mtu;
        if (localAddress.prefixLength == 32 && !mask.equals(""))
        {
            long localNet = localAddress.toLong();
            long remoteNet = Route.ipToLong(mask);
            long diff = Math.abs(remoteNet - localNet);
            if ((diff == 1))
            {
                if (mode.equals("net30"))
                    localAddress.prefixLength = 30;
                else
                    localAddress.prefixLength = 31;
            }
        }
    }

    public void setCidrAddress(String cidrAddress) {
        this.cidrAddress = cidrAddress;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.shutdown();
    }

    final void logError(String str) {
    }

    public static class NetworkSateReceiver extends BroadcastReceiver
    {

        final OpenVpnService service;

        public NetworkSateReceiver(OpenVpnService launcher) {

            service = launcher;
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            if (!NetUtils.isNetworkConnected(context))
            {
                service.logError("network disconnected");
                EventBus.getDefault().post(new StateEvent(4));
            }
        }
    }

    @Override
    public void onRevoke()
    {
        EventBus.getDefault().post(new StateEvent(4));
        super.onRevoke();
    }
}
