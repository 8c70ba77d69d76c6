package com.mivorio.dev688417.app796947;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A page of the photo viewer: the photo, with its title and caption on a sliding panel.
 */
public class PhotoViewerFragment extends Fragment {
    private ImageCache imageCache;
    private SlidingPanel captionPanel;

    public static PhotoViewerFragment newInstance(final String path, final String title,
                                                  final String caption, final boolean captionsVisible,
                                                  final ImageCache imageCache) {
        final PhotoViewerFragment fragment = new PhotoViewerFragment();
        final Bundle args = new Bundle();
        args.putString("path", path);
        args.putString("title", title);
        args.putString("caption", caption);
        args.putBoolean("captionsVisible", captionsVisible);
        fragment.setArguments(args);
        // Held in a field, not the arguments, so it is lost when the system recreates the page;
        // onCreateView then makes its own.
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
        final Bundle args = getArguments();
        ((TextView) view.findViewById(R.id.title)).setText(args.getString("title"));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString("caption"));
        captionPanel = view.findViewById(R.id.caption_panel);
        // false: the panel is set without sliding when the page is first built.
        captionPanel.setOpen(args.getBoolean("captionsVisible"), false);

        final ImageView photo = view.findViewById(R.id.photo);
        // A long press on the photo opens the activity's context menu.
        registerForContextMenu(photo);
        // A page that the system restored after recreation was not handed the viewer's cache.
        if (imageCache == null) {
            imageCache = ImageCache.create(getActivity());
        }
        // load may return the bitmap at once from the cache; otherwise the callback sets it later.
        final BitmapDrawable cached = imageCache.load(args.getString("path"), new ImageCache.LoadCallback() {
            @Override
            public void onBitmapLoaded(final BitmapDrawable d) {
                photo.setImageDrawable(d);
            }
        });
        if (cached != null) {
            photo.setImageDrawable(cached);
        }
        return view;
    }

    /**
     * Opens or closes the caption panel, sliding it only when the user asked from the menu. The
     * state is kept in the arguments, so it holds for a page made or restored later.
     */
    public void setCaptionsVisible(final boolean visible, final boolean calledFromMenu) {
        // Written before the panel check, so a page whose view is not yet made still opens in the
        // chosen state.
        getArguments().putBoolean("captionsVisible", visible);
        // Null until onCreateView runs.
        if (captionPanel != null) {
            captionPanel.setOpen(visible, calledFromMenu);
        }
    }
}
